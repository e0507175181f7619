/*
 * Checks four JAXBUtil entry points on one sample request. marshal indents its output and drops
 * unset elements. MarshalGBK writes a GBK declaration followed straight by the root.
 * marshalLottery writes compact XML, and it throws JAXBException for the same input on which
 * marshal returns null. unmarshal reads marshalled XML back and returns null for malformed input.
 */
package com.melrolix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.xml.bind.JAXBException;

import org.junit.Test;

public class JAXBUtilTest
{
  /**
   * Only two head fields and two body fields are set, so every other element must be absent from
   * the output.
   */
  private static SendMessageRequest request() {
    RequestHead head = new RequestHead();
    head.setUsername("bms");
    head.setInterno("805116");
    SendMessageRequestBody body = new SendMessageRequestBody();
    body.setBillId("13912345678");
    body.setMessage("验证码042917||5");
    SendMessageRequest request = new SendMessageRequest();
    request.setHead(head);
    request.setBody(body);
    return request;
  }

  @Test
  public void marshalWritesIndentedUpperCaseElements() {
    String xml = JAXBUtil.marshal(SendMessageRequest.class, request());
    // Children sit eight spaces in, four per level, with INTERNO ahead of USERNAME.
    assertTrue(xml, xml.contains("<HEAD>\n        <INTERNO>805116</INTERNO>\n        <USERNAME>bms</USERNAME>\n    </HEAD>"));
    assertTrue(xml, xml.contains("<MESSAGE>验证码042917||5</MESSAGE>"));
  }

  @Test
  public void marshalGBKDeclaresGBK() {
    String xml = JAXBUtil.MarshalGBK(SendMessageRequest.class, request());
    // BODY comes before HEAD here, and no line break follows the declaration.
    assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"GBK\" standalone=\"yes\"?><REQUEST><BODY>"));
  }

  @Test
  public void marshalLotteryIsCompactAndThrowsWhereMarshalReturnsNull() throws Exception {
    String xml = JAXBUtil.marshalLottery(SendMessageRequest.class, request());
    assertFalse(xml, xml.contains("\n"));
    assertTrue(xml, xml.contains("<BODY><BILLID>13912345678</BILLID>"));
    assertNull(JAXBUtil.marshal(ResponseHead.class, new ResponseHead()));
    try {
      JAXBUtil.marshalLottery(ResponseHead.class, new ResponseHead());
      throw new AssertionError("no exception");
    } catch (JAXBException expected) {
    }
  }

  @Test
  public void unmarshalReadsBackAndGivesNullForMalformedXml() {
    SendMessageRequest back = JAXBUtil.unmarshal(SendMessageRequest.class, JAXBUtil.marshal(SendMessageRequest.class, request()));
    assertEquals("805116", back.getHead().getInterno());
    assertEquals("验证码042917||5", back.getBody().getMessage());
    SendMessageResponse response = JAXBUtil.unmarshal(SendMessageResponse.class,
        "<RESPONSE><HEAD><ERRORCODE>0</ERRORCODE><ERRORMSG>ok</ERRORMSG></HEAD></RESPONSE>");
    // The reply header is read through getRspHead.
    assertEquals("0", response.getRspHead().getErrorCode());
    // A truncated document yields null, not an exception.
    assertNull(JAXBUtil.unmarshal(SendMessageResponse.class, "<RESPONSE><HEAD>"));
  }
}
