/*
 * Runs a console monitor that forwards operator commands to an adapter over IBM MQ and prints each
 * reply. main reads connection settings from an XML file, or from a properties file when
 * configType is "PROP", into the static MQEnvironment client fields. It then opens a command queue
 * for output and a result queue for input. In the loop, each stdin line is put as a message with
 * the configured correlation id, and the monitor blocks until a reply with that id arrives.
 * getProperty and getChildByName read settings by dotted path, and `${name}` values are resolved
 * through a lazily loaded, shared Properties cache.
 */
package com.ibm.pip.framework.config;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.constants.CMQC;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigMonitor
{
  /**
   * Holds the comma-split command list from the last help call; main's loop uses its own local
   * StringBuffer of the same name.
   */
  private static String[] commands = null;
  /**
   * Prints the fixed menu, then an extra section for each comma-separated entry equal to "PMK" or
   * "VT", ignoring case; entries are not trimmed, so "PMK, VT" matches only PMK, and other entries
   * print nothing. A null or blank list shows only the fixed menu.
   */
  public static void help(String commandList)
  {
    System.out.println("========= HELP MESSAGE ==========");
    System.out.println("");
    System.out.println("=== COMMON COMMAND ==============");
    System.out.println("BYE         \t\t: Exit from this monitor.");
    System.out.println("EXIT        \t\t: Exit from this monitor.");
    System.out.println("HELP        \t\t: Display this help menu.");
    System.out.println("STOP        \t\t: Stop adapter gracefully.");
    System.out.println("CHECKSTATUS \t\t: Check adapter status.");
    System.out.println("CHECKDAEMONSTATUS   : Check adapter daemon status.");
    System.out.println("");
    System.out.println("=== REFRESH CACHE COMMAND =======");
    System.out.println("REFRESHCACHE        : Refresh all cache items as default.");
    System.out.println("");
    System.out.println("=== REFERSH CONFIGURE COMMAND ===");
    System.out.println("REFRESHCONFIGURE|ALL    : Refresh all configure items.");
    System.out.println("REFRESHCONFIGURE|[component_name]|ALL    : Refresh component configure items.");
    System.out.println("");
    if ((commandList != null) && (!"".equals(commandList.trim()))) {
      commands =
        commandList.split(",");
      int j = commands.length;
      for (int i = 0; i < j; ++i) {
        if ("PMK".equalsIgnoreCase(commands[i])) {
          System.out.println("=== RESET PIN/MAC KEY COMMAND ===");
          System.out.println("RESETPMK            : Reset Encryption.");
          System.out.println("");
        } else if ("VT".equalsIgnoreCase(commands[i])) {
          System.out.println("=== VIRTUALTELLER COMMAND ===");
          System.out.println("REFRESHVT           : Refresh Virtual Teller (CBOD use only).");
          System.out.println("CHECKVT             : Check Virtual Teller Info (CBOD use only).");
          System.out.println("");
        }
      }
    }
    System.out.println("");
    System.out.println("Adapter monitor is working ...");
  }

  /**
   * Returns the text of the first child of the node found at the dotted path, or null if the node
   * or its text is missing. A non-blank value is returned untrimmed unless its trimmed form is
   * `${name}`, which is replaced by that key from the constant file. If the key is not found, the
   * error is logged and the raw `${name}` text is returned.
   */
  public static String getProperty(Node node, String name)
  {
    Node nd = getChildByName(node, name);
    String key = null;
    if ((nd != null) && (nd.getFirstChild() != null))
    {
      key = nd.getFirstChild().getNodeValue();
    }
    if (key == null) {
      return null;
    }
    String value = key;

    if ((key != null) && (key.trim().length() > 0))
    {
      String keyTemp = key.trim();
      // Values of the form ${name} are resolved from the constant definition file
      if ((keyTemp.startsWith("${")) && 
        (keyTemp.endsWith("}")))
      {
        keyTemp = keyTemp.substring(2, keyTemp.length() - 1);
        try
        {
          // The constant file path is itself read through the same node, so it must sit at
          // Common.ConstantDefinitionFile under the node passed in.
          String filepath = getProperty(node, "Common.ConstantDefinitionFile");
          // The cache is shared by every call and loaded at most once; if the path is null or
          // blank, it stays null and loading is tried again on the next placeholder.
          if (properties == null)
            loadProperties(node, filepath);
          String pValue = properties == null ? null : (String)properties.get(keyTemp);
          if (pValue == null)
          {
            throw new EsbException(
              new StringBuilder()
              .append(" Can't find property [")
              .append(keyTemp)
              .append("] in ")
              .append(filepath)
              .toString());
          }
          value = pValue;
        } catch (EsbException e) {
          if (Log.getInstance() != null) {
            Log.getInstance().sysError(e);
          }
        }
      }
    }

    return value;
  }
  /**
   * Lazily filled cache of the constant file, read by getProperty.
   */
  private static Properties properties = null;

  /**
   * Replaces the cache with a new Properties before opening the file, so if the open or load
   * fails, the cache is left empty and not null, and later lookups use it without retrying.
   * Returns true when the path is null or blank, without loading anything.
   */
  private static boolean loadProperties(Node node, String constantFilePath) {
    try {
      if ((constantFilePath != null) && (!"".equals(constantFilePath.trim())))
      {
        File propertyFile = new File(constantFilePath);

        properties = new Properties();
        FileInputStream in = new FileInputStream(propertyFile);
        try {
          properties.load(in);
        } finally {
          in.close();
        }
      }
      return true;
    }
    catch (Exception e) {
      System.out
        .println(new StringBuilder()
        .append("loadconstantfile failed : ")
        .append(constantFilePath)
        .toString());

      if (Log.getInstance() != null)
        Log.getInstance()
          .sysError(
          new StringBuilder().append("loadconstantfile failed : ")
          .append(constantFilePath).toString());
    }
    return false;
  }

  // Walks a dotted path such as "ConfigDaemon.HostName" down the child nodes
  private static Node getChildByName(Node nd, String name)
  {
    // The dot is escaped because split takes a regex; "ConfigDaemon.HostName" gives
    // ["ConfigDaemon", "HostName"].
    String[] nameStructure = name.split("\\.");

    for (int k = 0; k < nameStructure.length; ++k)
    {
      NodeList temp = null;
      if (nd != null) {
        temp = nd.getChildNodes();
      }
      if (temp == null) {
        return null;
      }
      // The first child whose node name equals the segment wins; nd is reset to null after each
      // non-matching child, so a failed segment leaves nd null, and the next segment, or the
      // return, yields null.
      for (int i = 0; i < temp.getLength(); ++i)
      {
        String tempName = temp.item(i).getNodeName();

        if (tempName.equals(nameStructure[k])) {
          nd = temp.item(i);
          break;
        }
        nd = null;
      }

    }

    return nd;
  }

  public static void main(String[] args) {
    boolean running = true;
    char inByte;
    MQQueueManager queueManager = null;
    MQQueue commandQueue = null;
    MQQueue resultQueue = null;
    MQGetMessageOptions gmo = null;
    MQPutMessageOptions pmo = null;

    String correlationId = null;

    String configFileName = null;
    // Fixed to "XML", so the properties-file branch below is reached only if this value is
    // changed.
    String configType = "XML";
    String commandList = null;

    try
    {
      // With no argument, the index exception falls through to the default path for the active
      // config type.
      configFileName = args[0];
    }
    catch (Exception e) {
      if ("PROP".equals(configType))
        configFileName = "./config/config.properties";
      else if ("XML".equals(configType)) {
        configFileName = "./config/config.xml";
      }
    }

    if ("PROP".equals(configType)) {
      Properties cache = new Properties();
      try
      {
        FileInputStream istream = new FileInputStream(configFileName);
        cache.load(istream);
        istream.close();
      } catch (Exception e) {
        System.out.println("Can't load adapter configure file.");
        return;
      }
      try
      {
        // A missing Port or CCSID makes parseInt throw, which is reported as a queue access
        // failure.
        MQEnvironment.hostname = (String)cache.get("ConfigDaemon.HostName");
        MQEnvironment.port = 
          Integer.parseInt((String)cache.get("ConfigDaemon.Port"));
        MQEnvironment.channel = 
          ((String)cache.get("ConfigDaemon.Channel"));
        MQEnvironment.CCSID = 
          Integer.parseInt((String)cache.get("ConfigDaemon.CCSID"));
        MQEnvironment.properties.put("transport", "MQSeries");

        String qm = (String)cache.get("ConfigDaemon.QueueManager");
        String cq = (String)cache.get("ConfigDaemon.CommandQueue");
        String rq = (String)cache.get("ConfigDaemon.ResultQueue");
        correlationId = (String)cache.get("ConfigDaemon.CorrelationId");

        // The correlation id is the only key for pairing replies, so an empty one stops startup.
        if ((correlationId == null) || ("".equals(correlationId.trim()))) {
          throw new Exception("correlationId illegal : " + correlationId);
        }
        commandList = (String)cache.get("ConfigDaemon.CommandList");

        queueManager = new MQQueueManager(qm);
        commandQueue = 
          queueManager.accessQueue(cq, CMQC.MQOO_OUTPUT);
        resultQueue = 
          queueManager.accessQueue(rq, CMQC.MQOO_INPUT_AS_Q_DEF);

        pmo = new MQPutMessageOptions();
        gmo = new MQGetMessageOptions();

        // Wait without limit for the reply matching the correlation id
        gmo.options = CMQC.MQGMO_WAIT;

        // -1 means wait without limit, so a missing reply blocks the monitor until the adapter
        // answers.
        gmo.waitInterval = -1;
        gmo.matchOptions = CMQC.MQMO_MATCH_CORREL_ID;
      }
      catch (Exception ex) {
        System.out.println("Can't access command queue / result queue.");
        return;
      }
    } else if ("XML".equals(configType)) {
      try {
        DOMParser parser = new DOMParser();
        parser.parse(configFileName);
        Document document = parser.getDocument();
        Element root = document.getDocumentElement();
        try {
          // Any missing setting, parse error or MQ connection failure here exits main before the
          // command loop, so the queues are never closed on that path.
          MQEnvironment.hostname = getProperty(root, "ConfigDaemon.HostName");
          MQEnvironment.port = 
            Integer.parseInt(getProperty(root, "ConfigDaemon.Port"));
          MQEnvironment.channel = getProperty(root, "ConfigDaemon.Channel");
          MQEnvironment.CCSID = 
            Integer.parseInt(getProperty(root, "ConfigDaemon.CCSID"));
          MQEnvironment.properties.put("transport", "MQSeries");
          String qm = getProperty(root, "ConfigDaemon.QueueManager");
          String cq = getProperty(root, "ConfigDaemon.CommandQueue");
          String rq = getProperty(root, "ConfigDaemon.ResultQueue");
          correlationId = getProperty(root, "ConfigDaemon.CorrelationId");

          if ((correlationId == null) || ("".equals(correlationId.trim())))
          {
            throw new Exception("correlationId illegal : " + 
              correlationId);
          }
          commandList = getProperty(root, "ConfigDaemon.CommandList");

          queueManager = new MQQueueManager(qm);
          commandQueue = 
            queueManager.accessQueue(cq, CMQC.MQOO_OUTPUT);
          resultQueue = 
            queueManager.accessQueue(rq, CMQC.MQOO_INPUT_AS_Q_DEF);

          pmo = new MQPutMessageOptions();
          gmo = new MQGetMessageOptions();

          // Wait without limit for the reply matching the correlation id
          gmo.options = CMQC.MQGMO_WAIT;

          gmo.waitInterval = -1;
          gmo.matchOptions = CMQC.MQMO_MATCH_CORREL_ID;
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          System.out.println("Can't access command queue / result queue.");
          return;
        }
      }
      catch (Exception e) {
        System.out.println("Can't load adapter configure file.");
        return;
      }
    }

    // The menu is shown once before the first prompt, using the CommandList read from the config.
    help(commandList);

    while (running)
    {
      StringBuffer commands = new StringBuffer();
      inByte = ' ';

      System.out.print(">");
      try {
        // Reads one byte at a time and casts it to a char, so each byte of a multibyte character
        // becomes its own char; reading ends at '\n' or end of input.
        int read = System.in.read();
        inByte = (char)read;

        while (read != -1 && inByte != '\n')
        {
          commands.append(inByte);
          read = System.in.read();
          inByte = (char)read;
        }
        // At end of input the loop stops after this pass, but any text read before it is still
        // sent as a command.
        if (read == -1)
          running = false;
        } catch (Exception e) {
      }
      String command = commands.toString();

      // Drop the trailing '\r' on platforms with a two-character line separator
      if (System.getProperty("line.separator").length() == 2 && command.endsWith("\r"))
        command = command.substring(0, command.length() - 1);
      if ((command == null) || (command.trim().equals("")))
      {
        continue;
      }

      // Only the part up to the first '|' is upper-cased; arguments keep their case
      int firstIndex = command.indexOf("|");
      if (firstIndex == -1) {
        command = command.toUpperCase();
      } else {
        // temp1 keeps the '|' itself, so "refreshconfigure|myComp|all" becomes
        // "REFRESHCONFIGURE|myComp|all", preserving the component name's case.
        String temp1 = command.substring(0, firstIndex + 1);
        command = temp1.toUpperCase().concat(
          command.substring(firstIndex + 1));
      }
      // These shutdown commands only end the loop after this pass; they are still sent below, and
      // the reply is awaited before the monitor exits.
      if ("STOP".equals(command)) {
        running = false;
      }
      if ("SHUTDOWN".equals(command)) {
        running = false;
      }
      if ("SIGNSHUTDOWN".equals(command)) {
        running = false;
      }
      if (command
        .startsWith("REFRESHCONSTANT|NEEDFORWARDFLAG"))
      {
        running = false;
      }
      // BYE and EXIT leave without sending anything to the adapter.
      if (("BYE".equals(command)) || ("EXIT".equals(command)))
        break;
      // HELP is handled locally and never sent.
      if ("HELP".equals(command)) {
        help(commandList);
      }
      else
        try {
          MQMessage commandMessage = new MQMessage();
          MQMessage resultMessage = new MQMessage();

          // writeBytes writes only the low byte of each char, which matches the byte-per-char
          // reading above.
          commandMessage.writeBytes(command);
          // Every command carries the same correlation id, taken in the platform default charset.
          commandMessage.correlationId = correlationId.getBytes();

          commandQueue.put(commandMessage, pmo);

          // The message id copied here is ignored when matching, because matchOptions asks only
          // for the correlation id.
          resultMessage.correlationId = commandMessage.correlationId;
          resultMessage.messageId = commandMessage.messageId;

          resultQueue.get(resultMessage, gmo);

          byte[] resultBytes = new byte[resultMessage.getMessageLength()];

          resultMessage.readFully(resultBytes);
          // The reply body is decoded as UTF-8, whatever charset the command was written in.
          System.out.println(new String(resultBytes, "UTF-8"));

          commandMessage.clearMessage();
          resultMessage.clearMessage();
        }
        catch (Exception ex) {
          System.out
            .println("IO Error during put / get message from command / result queue.");
        }
    }
    try
    {
      // Close errors are ignored so that disconnecting the queue manager is still tried after the
      // loop ends.
      commandQueue.close();
      resultQueue.close();
      queueManager.disconnect();
      queueManager.close();
    } catch (Exception e) {
    }
  }
}
