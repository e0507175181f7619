// Stand-in for the outside ESB SMS service, which can't be had here: it checks each REQUEST, fills
// the template named by TEMPLATEID with MESSAGE split on "||" and delivers the text by printing it.
// Start: java stubs/EsbSmsService.java [port [username password]], from the project root; the
// port, path, account and template ids default to src/main/resources/bms.properties.
import com.sun.net.httpserver.HttpServer;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

public class EsbSmsService {
  public static void main(String[] args) throws Exception {
    Properties bms = new Properties();
    try (FileInputStream in = new FileInputStream("src/main/resources/bms.properties")) {
      bms.load(in);
    }
    URL url = new URL(bms.getProperty("esbservice_url"));
    int port = args.length > 0 ? Integer.parseInt(args[0]) : url.getPort();
    String username = args.length > 2 ? args[1] : bms.getProperty("esbservice_username");
    String password = args.length > 2 ? args[2] : bms.getProperty("esbservice_password");
    Map<String, String> templates = new HashMap<>();
    templates.put(bms.getProperty("sendmessage_yzm_template"), "您的验证码是%s，%s分钟内有效。");
    templates.put(bms.getProperty("sendmessage_password_template"), "用户%s的密码是%s，请妥善保管。");

    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext(url.getPath(), exchange -> {
      String code = "0", error = "";
      try {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        String template = templates.get(text(request, "TEMPLATEID"));
        String[] values = text(request, "MESSAGE").split("\\|\\|", -1);
        if (!username.equals(text(request, "USERNAME")) || !password.equals(text(request, "USERPASS"))) {
          code = "1"; error = "账号或密码错误";
        } else if (!"805116".equals(text(request, "INTERNO"))) {
          code = "2"; error = "接口编号不正确";
        } else if (template == null || values.length != 2) {
          code = "3"; error = "模板不存在或参数个数不符";
        } else if (!text(request, "BILLID").matches("\\d{11}")) {
          code = "4"; error = "手机号码不正确";
        } else {
          System.out.println(text(request, "BILLID") + " " + String.format(template, (Object[]) values));
        }
      } catch (Exception e) {
        code = "9"; error = "请求无法解析";
      }
      byte[] reply = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESPONSE><HEAD><ERRORCODE>" + code
          + "</ERRORCODE><ERRORMSG>" + error + "</ERRORMSG></HEAD><BODY/></RESPONSE>").getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      exchange.sendResponseHeaders(200, reply.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(reply);
      }
    });
    server.start();
    System.out.println("ESB SMS stand-in listening on http://127.0.0.1:" + port + url.getPath());
  }

  /** The text of the first element so named, or "" where there is none. */
  private static String text(Document document, String name) {
    return document.getElementsByTagName(name).getLength() == 0 ? "" : document.getElementsByTagName(name).item(0).getTextContent();
  }
}
