/*
 * Binds the reply: a RESPONSE root whose HEAD element fills rspHead and whose BODY element fills
 * body. The property name differs from the element name, so the @XmlElement on the getter is what
 * maps HEAD.
 */
package com.melrolix.utils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="RESPONSE")
public class SendMessageResponse
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  private ResponseHead rspHead;
  private SendMessageResponseBody body;

  @XmlElement(name="HEAD")
  public ResponseHead getRspHead()
  {
    return this.rspHead;
  }

  public void setRspHead(ResponseHead rspHead) {
    this.rspHead = rspHead;
  }

  @XmlElement(name="BODY")
  public SendMessageResponseBody getBody() {
    return this.body;
  }

  public void setBody(SendMessageResponseBody body) {
    this.body = body;
  }
}
