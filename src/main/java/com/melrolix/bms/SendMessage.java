package com.melrolix.bms;

/**
 * Implementations return "1" on success, otherwise a readable message.
 */
public abstract interface SendMessage
{
  public abstract String sendMessage(String userMobile, String message);

  public abstract String sendPassword(String userMobile, String password, String userId);
}
