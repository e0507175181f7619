package com.melrolix.bms;

import com.melrolix.bms.impl.SendMessageImpl;

/**
 * Sends a verification code and a password as a caller would. Arguments: MOBILE CODE USERID PASSWORD.
 */
public class SendMessageExample
{
  public static void main(String[] args) {
    SendMessage sendMessage = new SendMessageImpl();
    System.out.println("sendMessage: " + sendMessage.sendMessage(args[0], args[1]));
    System.out.println("sendPassword: " + sendMessage.sendPassword(args[0], args[3], args[2]));
  }
}
