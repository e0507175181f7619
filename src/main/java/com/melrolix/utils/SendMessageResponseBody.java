/*
 * Has no fields, so the contents of a reply's BODY element are not kept.
 */
package com.melrolix.utils;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="BODY")
public class SendMessageResponseBody
{
}
