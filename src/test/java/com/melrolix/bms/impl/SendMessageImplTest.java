/*
 * Tests SendMessageImpl end to end against an embedded JDK HTTP server. Each test sets reply and
 * status, calls the sender, then parses the captured body back through JAXBUtil to check the
 * header and body it carried. The server starts before each test and stops after it, and JUnit
 * builds a fresh instance per test, so these fields never carry over between tests.
 */
package com.melrolix.bms.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melrolix.bms.SendMessage;
import com.melrolix.mvcbms.util.config.GlobalConfig;
import com.melrolix.utils.JAXBUtil;
import com.melrolix.utils.SendMessageRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Serves the ESB endpoint that bms.properties names on loopback, keeps the REQUEST that arrives and
 * answers with the reply and status a test sets.
 */
public class SendMessageImplTest
{
  private HttpServer server;
  /**
   * Stays null until a request reaches the server, so null here proves nothing was sent.
   */
  private String request;
  /**
   * Only the last test raises this to 500, to drive the HTTP error path.
   */
  private int status = 200;
  private String reply;
  private final SendMessage sender = new SendMessageImpl();

  @Before
  public void startService() throws Exception {
    URL url = new URL(GlobalConfig.getProperty("bms", "esbservice_url"));
    // Only the port and the path come from the configured URL; the host is always 127.0.0.1.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
    server.createContext(url.getPath(), exchange -> {
      // The \A delimiter makes next() return the whole body as one token.
      request = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
      byte[] out = reply.getBytes("UTF-8");
      // Giving the exact byte count sends the reply with a fixed Content-Length.
      exchange.sendResponseHeaders(status, out.length);
      try (OutputStream os = exchange.getResponseBody()) {
        os.write(out);
      }
    });
    server.start();
  }

  @After
  public void stopService() {
    server.stop(0);
  }

  private static String response(String errorCode, String errorMsg) {
    return "<RESPONSE><HEAD><ERRORCODE>" + errorCode + "</ERRORCODE><ERRORMSG>" + errorMsg
        + "</ERRORMSG></HEAD><BODY/></RESPONSE>";
  }

  private SendMessageRequest received() {
    // Gives null if the captured body is not well-formed XML.
    return JAXBUtil.unmarshal(SendMessageRequest.class, request);
  }

  @Test
  public void sendMessageSendsCodeWithMinutesThroughTheCodeTemplate() {
    reply = response("0", "");
    // "1" is the success result.
    assertEquals("1", sender.sendMessage("13912345678", "042917"));
    SendMessageRequest sent = received();
    assertEquals("bms", sent.getHead().getUsername());
    assertEquals(GlobalConfig.getProperty("bms", "esbservice_password"), sent.getHead().getUserpass());
    assertEquals("805116", sent.getHead().getInterno());
    assertEquals("13912345678", sent.getBody().getBillId());
    // The code, then "||", then the validity in minutes, here 5.
    assertEquals("042917||5", sent.getBody().getMessage());
    assertEquals(GlobalConfig.getProperty("bms", "sendmessage_yzm_template"), sent.getBody().getTemplateId());
  }

  @Test
  public void sendMessageRefusesBadCodesAndBlankFieldsWithoutSending() {
    reply = response("0", "");
    assertEquals("验证码格式不正确", sender.sendMessage("13912345678", "42917"));
    assertEquals("验证码格式不正确", sender.sendMessage("13912345678", "04291a"));
    assertEquals("手机号或验证码为空", sender.sendMessage(" ", "042917"));
    // None of the three refusals reached the server.
    assertNull(request);
  }

  @Test
  public void sendMessageReturnsTheServiceErrorMessage() {
    reply = response("3", "号码不正确");
    assertEquals("号码不正确", sender.sendMessage("13912345678", "042917"));
  }

  @Test
  public void sendMessageReportsSystemErrorWhenServiceIsDown() {
    // Stopping the server first makes the connection fail, which sendMessage reports as a result
    // string instead of throwing.
    server.stop(0);
    assertEquals("系统异常", sender.sendMessage("13912345678", "042917"));
  }

  @Test
  public void sendPasswordSendsUserIdAndPasswordThroughThePasswordTemplate() {
    reply = response("0", "");
    // The arguments are mobile, password and user id, yet the message puts the user id first.
    assertEquals("1", sender.sendPassword("13912345678", "abc123", "u01"));
    assertEquals("u01||abc123", received().getBody().getMessage());
    assertEquals(GlobalConfig.getProperty("bms", "sendmessage_password_template"), received().getBody().getTemplateId());
    // An empty user id is refused before anything is sent.
    assertEquals("手机号或密码为空", sender.sendPassword("13912345678", "abc123", ""));
    reply = response("2", "模板不存在");
    assertEquals("模板不存在", sender.sendPassword("13912345678", "abc123", "u01"));
  }

  @Test
  public void sendMessageManagerKeepsDefaultForUnreadableRepliesAndFailsOnHttpError() {
    SendMessageImpl impl = new SendMessageImpl();
    // A reply without HEAD and a reply that is not XML both keep the defaults, errorCode "1" with
    // an empty errorMsg, while HTTP 500 yields "-1".
    reply = "<RESPONSE><BODY/></RESPONSE>";
    Map<String, String> map = impl.sendMessageManager("13912345678", "042917||5", "10001");
    assertEquals("1", map.get("errorCode"));
    assertEquals("", map.get("errorMsg"));
    reply = "not xml";
    assertEquals("1", impl.sendMessageManager("13912345678", "042917||5", "10001").get("errorCode"));
    status = 500;
    map = impl.sendMessageManager("13912345678", "042917||5", "10001");
    assertEquals("-1", map.get("errorCode"));
    assertEquals("系统异常", map.get("errorMsg"));
  }
}
