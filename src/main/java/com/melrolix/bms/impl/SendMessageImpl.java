/*
 * Sends verification codes and passwords as text messages through an HTTP XML service. Both public
 * methods check their input, build the message text and pass it with a template id to
 * sendMessageManager. That method wraps the text in a request, marshals it with JAXBUtil, posts it
 * and reads the error code and text from the reply's head. The public methods return "1" when that
 * code is "0", and otherwise a readable error text; they catch exceptions rather than throw them.
 */
package com.melrolix.bms.impl;

import com.melrolix.bms.SendMessage;
import com.melrolix.mvcbms.util.config.GlobalConfig;
import com.melrolix.utils.HttpAgreementClient;
import com.melrolix.utils.JAXBUtil;
import com.melrolix.utils.RequestHead;
import com.melrolix.utils.SendMessageRequest;
import com.melrolix.utils.SendMessageRequestBody;
import com.melrolix.utils.SendMessageResponse;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SendMessageImpl implements SendMessage
{
  private static final Logger logger = Logger.getLogger(SendMessageImpl.class);

  /**
   * These settings are read once, when the class is initialised, from the "bms" settings group,
   * and every call shares them.
   */
  private static final String SERVICESERVER_CLIENT_URL = GlobalConfig.getProperty("bms", "esbservice_url");

  private static final String SERVICESERVER_CLIENT_USERNAME = GlobalConfig.getProperty("bms", "esbservice_username");

  private static final String SERVICESERVER_CLIENT_PASSWORD = GlobalConfig.getProperty("bms", "esbservice_password");

  private static final String SERVICESERVER_CLIENT_IP = GlobalConfig.getProperty("bms", "esbservice_ip");

  private static final String SERVICESERVER_CLIENT_MACADDRESS = GlobalConfig.getProperty("bms", "esbservice_macaddress");

  private static final String SENDMESSAGE_YZM_TEMPLATE = GlobalConfig.getProperty("bms", "sendmessage_yzm_template");

  private static final String SENDMESSAGE_PASSWORD_TEMPLATE = GlobalConfig.getProperty("bms", "sendmessage_password_template");

  private static final String SENDMESSAGE_YZM_TIME = GlobalConfig.getProperty("bms", "sendmessage_yzm_time");

  @Override
  public String sendMessage(String userMobile, String message)
  {
    try {
      if (StringUtils.isNotBlank(userMobile) && StringUtils.isNotBlank(message))
      {
        logger.info("开始发送手机验证码");

        // A code must be exactly six digits: "123456" passes, "12345" fails on length and "12a456"
        // fails on the pattern; blank codes were already turned away above.
        if (message.length() != 6 || !message.matches("^[0-9]*$"))
        {
          logger.info("验证码格式不正确");
          return "验证码格式不正确";
        }
        // When a time setting exists it is appended after a "||" separator, so "123456" with a
        // setting of "5" is sent as "123456||5".
        if (StringUtils.isNotBlank(SENDMESSAGE_YZM_TIME))
          message = message + "||" + SENDMESSAGE_YZM_TIME;
        Map<String, String> map = sendMessageManager(userMobile, message, SENDMESSAGE_YZM_TEMPLATE);
        String errorCode = map.get("errorCode");
        String errorMessage = map.get("errorMsg");
        // sendMessageManager reports success only as "0"; "1" means a reply without a usable head
        // and "-1" a failed call, and both take the error path.
        if ("0".equals(errorCode))
        {
          logger.info("手机验证码发送成功");
          return "1";
        }
        logger.info("手机验证码失败:" + errorMessage);
        // An unreadable reply, or one without a head or error text, reads as 系统异常.
        return StringUtils.isNotBlank(errorMessage) ? errorMessage : "系统异常";
      }
      logger.info("手机号或验证码为空");
      return "手机号或验证码为空";
    } catch (Exception e) {
      logger.info("系统异常" + e.getMessage());
    }
    return "系统异常";
  }

  @Override
  public String sendPassword(String userMobile, String password, String userId)
  {
    try {
      if (StringUtils.isNotBlank(userMobile) && StringUtils.isNotBlank(password) && StringUtils.isNotBlank(userId))
      {
        // The password template gets the user id and the password joined by "||", so "u01" and
        // "abc" become "u01||abc".
        String message = userId + "||" + password;
        logger.info("开始发送密码,userId:" + userId);

        Map<String, String> map = sendMessageManager(userMobile, message, SENDMESSAGE_PASSWORD_TEMPLATE);
        String errorCode = map.get("errorCode");
        String errorMessage = map.get("errorMsg");
        if ("0".equals(errorCode))
        {
          logger.info("手机密码发送成功");
          return "1";
        }
        logger.info("手机密码发送失败:" + errorMessage);
        return StringUtils.isNotBlank(errorMessage) ? errorMessage : "系统异常";
      }
      logger.info("手机号或密码为空");
      return "手机号或密码为空";
    } catch (Exception e) {
      logger.info("系统异常" + e.getMessage());
    }
    return "系统异常";
  }

  /**
   * The returned map always holds both the errorCode and errorMsg keys, so callers can read them
   * without checking the map itself.
   */
  public Map<String, String> sendMessageManager(String mobile, String message, String templateId)
  {
    SendMessageRequest req = new SendMessageRequest();
    SendMessageRequestBody body = new SendMessageRequestBody();
    body.setBillId(mobile);
    body.setMessage(message);
    body.setTemplateId(templateId);
    body.setBussCode("bms_reset");
    req.setHead(buildRequestHead("805116", ""));
    req.setBody(body);
    String url = SERVICESERVER_CLIENT_URL;
    String response = "";
    Map<String, String> map = new HashMap<String, String>();
    // These defaults stay in place when the reply cannot be parsed or has no head, because
    // JAXBUtil.unmarshal returns null instead of throwing.
    String errorCode = "1";
    String errorMsg = "";
    try {
      String requestXml = JAXBUtil.marshal(SendMessageRequest.class, req);
      // the request carries the service credentials and the message text, so only the url is logged
      logger.info("调用发送短信接口:url:" + url);
      response = HttpAgreementClient.sendMessageByPost(url, requestXml, "utf-8", 5000, 5000);

      logger.info("调用发送短信标签接口:responseXML::" + response);
      SendMessageResponse rspDataInfo = JAXBUtil.unmarshal(SendMessageResponse.class, response);
      if (rspDataInfo != null && rspDataInfo.getRspHead() != null) {
        errorCode = rspDataInfo.getRspHead().getErrorCode();
        errorMsg = rspDataInfo.getRspHead().getErrorMsg();
      }
      map.put("errorCode", errorCode);
      map.put("errorMsg", errorMsg);
    } catch (Exception e) {
      logger.info("调用发送短信接口异常" + e);
      // Any exception from marshalling, posting or parsing is reported as "-1" with the generic
      // error text.
      map.put("errorCode", "-1");
      map.put("errorMsg", "系统异常");
    }
    return map;
  }

  /**
   * Fills the head with the configured service credentials and client address, plus the interface
   * number and channel id from the caller; sendMessageManager passes an empty channel id.
   */
  private RequestHead buildRequestHead(String interno, String chid) {
    RequestHead requestHead = new RequestHead();
    requestHead.setUsername(SERVICESERVER_CLIENT_USERNAME);
    requestHead.setUserpass(SERVICESERVER_CLIENT_PASSWORD);
    requestHead.setIpaddress(SERVICESERVER_CLIENT_IP);
    requestHead.setMacaddress(SERVICESERVER_CLIENT_MACADDRESS);
    requestHead.setInterno(interno);
    requestHead.setChid(chid);
    return requestHead;
  }
}
