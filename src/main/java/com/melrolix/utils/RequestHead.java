/*
 * Holds the header fields of an outgoing request as a bean whose getters carry the XML element
 * names. JAXB writes each set property as an upper-case child element and leaves unset ones out,
 * as JAXBUtilTest shows with a HEAD holding only INTERNO and USERNAME.
 */
package com.melrolix.utils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * The HEAD of a REQUEST: the service account, the client's address and the interface number.
 */
public class RequestHead
  implements Serializable
{
  /**
   * Fixed, so the serialized form stays compatible while the fields are unchanged.
   */
  private static final long serialVersionUID = 1L;
  private String username;
  private String userpass;
  private String ipaddress;
  private String macaddress;
  private String interno;
  private String chid;

  @XmlElement(name="USERNAME")
  public String getUsername() {
    return this.username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  /**
   * Carries the esbservice_password setting from bms.properties as it stands, because the test
   * compares the two directly.
   */
  @XmlElement(name="USERPASS")
  public String getUserpass() {
    return this.userpass;
  }

  public void setUserpass(String userpass) {
    this.userpass = userpass;
  }

  @XmlElement(name="IPADDRESS")
  public String getIpaddress() {
    return this.ipaddress;
  }

  public void setIpaddress(String ipaddress) {
    this.ipaddress = ipaddress;
  }

  @XmlElement(name="MACADDRESS")
  public String getMacaddress() {
    return this.macaddress;
  }

  public void setMacaddress(String macaddress) {
    this.macaddress = macaddress;
  }

  /**
   * SendMessageImpl fills this with 805116, which the tests expect.
   */
  @XmlElement(name="INTERNO")
  public String getInterno() {
    return this.interno;
  }

  public void setInterno(String interno) {
    this.interno = interno;
  }

  @XmlElement(name="CHID")
  public String getChid() {
    return this.chid;
  }

  public void setChid(String chid) {
    this.chid = chid;
  }
}
