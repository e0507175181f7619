/*
 * Holds the body of an outgoing request, and JAXB maps each getter to the element named in its
 * annotation.
 */
package com.melrolix.utils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * The BODY of a REQUEST: the mobile number, the message, the template it fills and the business code.
 */
public class SendMessageRequestBody
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * The recipient's mobile number, eleven digits in the tests.
   */
  private String billId;
  /**
   * The template's values joined by "||", such as code and minutes in "042917||5", or user id and
   * password in "u01||abc123".
   */
  private String message;
  /**
   * Takes the sendmessage_yzm_template or sendmessage_password_template setting, depending on
   * which kind of message is sent.
   */
  private String templateId;
  private String bussCode;

  @XmlElement(name="BILLID")
  public String getBillId() {
    return this.billId;
  }

  public void setBillId(String billId) {
    this.billId = billId;
  }

  @XmlElement(name="MESSAGE")
  public String getMessage() {
    return this.message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @XmlElement(name="TEMPLATEID")
  public String getTemplateId() {
    return this.templateId;
  }

  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }

  @XmlElement(name="BUSSCODE")
  public String getBussCode() {
    return this.bussCode;
  }

  public void setBussCode(String bussCode) {
    this.bussCode = bussCode;
  }
}
