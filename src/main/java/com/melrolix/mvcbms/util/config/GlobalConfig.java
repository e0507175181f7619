package com.melrolix.mvcbms.util.config;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads settings from properties files on the classpath: the name "bms" stands for bms.properties.
 * Each file is loaded once and kept.
 */
public class GlobalConfig
{
  private static Map<String, Properties> map = new HashMap<String, Properties>();

  /**
   * Returns the key's value, or null where the key or the file is missing. Never throws, because
   * callers read settings from static initialisers.
   */
  public static synchronized String getProperty(String name, String key)
  {
    Properties properties = map.get(name);
    if (properties == null) {
      properties = new Properties();
      try (InputStream in = GlobalConfig.class.getClassLoader().getResourceAsStream(name + ".properties")) {
        if (in != null) {
          properties.load(in);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      map.put(name, properties);
    }
    return properties.getProperty(key);
  }
}
