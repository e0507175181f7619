/*
 * Sends a verification code or a password to a mobile number.
 */
package com.melrolix.bms;

public interface SendMessage
{
  String sendMessage(String userMobile, String message);

  String sendPassword(String userMobile, String password, String userId);
}
