/*
 * Binds the outgoing XML document: a REQUEST root whose HEAD and BODY children come from the head
 * and body objects. The bindings sit on the getters, and the setters pair with them as JAXB
 * properties.
 */
package com.melrolix.utils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="REQUEST")
public class SendMessageRequest
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  private RequestHead head;
  private SendMessageRequestBody body;

  @XmlElement(name="HEAD")
  public RequestHead getHead()
  {
    return this.head;
  }

  public void setHead(RequestHead head) {
    this.head = head;
  }

  @XmlElement(name="BODY")
  public SendMessageRequestBody getBody() {
    return this.body;
  }

  public void setBody(SendMessageRequestBody body) {
    this.body = body;
  }
}
