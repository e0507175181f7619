/*
 * Holds the header of a service reply, read by JAXB through the annotated getters. Both values
 * stay strings, so a code such as "0" is text, not a number.
 */
package com.melrolix.utils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * The HEAD of a RESPONSE: ERRORCODE 0 means success, otherwise ERRORMSG tells why.
 */
public class ResponseHead
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String errorCode;
  private String errorMsg;

  /**
   * Null when the reply has no HEAD or no ERRORCODE element.
   */
  @XmlElement(name="ERRORCODE")
  public String getErrorCode() {
    return this.errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  @XmlElement(name="ERRORMSG")
  public String getErrorMsg() {
    return this.errorMsg;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }
}
