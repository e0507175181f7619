package com.melrolix.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a text/xml body over HTTP and returns the reply body.
 */
public class HttpAgreementClient
{
  /**
   * Sends content encoded in charset, with both timeouts in milliseconds, and decodes the reply in
   * the same charset. A refused connection, a time-out or an HTTP error status is thrown.
   */
  public static String sendMessageByPost(String url, String content, String charset, int connectTimeout, int readTimeout) throws Exception
  {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      connection.setRequestMethod("POST");
      connection.setConnectTimeout(connectTimeout);
      connection.setReadTimeout(readTimeout);
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "text/xml; charset=" + charset);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(content.getBytes(charset));
      }
      int status = connection.getResponseCode();
      if (status >= 400) {
        throw new Exception("HTTP status " + status + " from " + url);
      }
      ByteArrayOutputStream reply = new ByteArrayOutputStream();
      try (InputStream in = connection.getInputStream()) {
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
          reply.write(buffer, 0, n);
        }
      }
      return new String(reply.toByteArray(), charset);
    } finally {
      connection.disconnect();
    }
  }
}
