/*
 * Serializes a Report into an indented XML string and reads such XML back into a Report. Writing
 * drives a SAX TransformerHandler: creatXml opens the Report root and calls the BaseInfo,
 * DrawRegions and Infos helpers in turn. Each helper emits its section only when that part is
 * non-null, and all of them reuse one AttributesImpl. The newline-plus-spaces fields are fed in as
 * character data to lay out the output. Reading goes through parseXml, which feeds a file from the
 * external storage xml directory to a fresh ReportHandler. The handler keeps the objects being
 * built in fields, fills them from attributes and leaf text, and attaches each to its parent when
 * its element ends; attributes are read back by position, so the order the writer adds them in is
 * part of the format.
 */
package com.nordezo.imp.manage;

import android.os.Environment;
import android.util.Log;

import com.nordezo.imp.analyze.bean.BaseInfo;
import com.nordezo.imp.analyze.bean.DownLoadSpeedTest;
import com.nordezo.imp.analyze.bean.DrawRegions;
import com.nordezo.imp.analyze.bean.Icon;
import com.nordezo.imp.analyze.bean.Infos;
import com.nordezo.imp.analyze.bean.Region;
import com.nordezo.imp.analyze.bean.Report;
import com.nordezo.imp.analyze.bean.TestNode;
import com.nordezo.imp.analyze.bean.WebpageSpeedTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class XMLCreatAndPaseManage {
    /**
     * Log tag; creatXml logs the whole generated document under it.
     */
    private static final String TAG = "XMLCreatAndPaseManage";
    /**
     * Shared instance handed out by getIntatce.
     */
    private static XMLCreatAndPaseManage xml;

    //用于换行与缩进
    private String enter = "\n";
    /**
     * Each of these strings is a newline followed by the number of spaces in its name. They are
     * written as character data between elements purely for layout. The handler ignores them,
     * because they arrive either while preTag names a non-leaf element or after an end element has
     * cleared preTag.
     */
    private String two = enter + "  ";
    private String four = enter + "    ";
    private String six = enter + "      ";
    private String eight = enter + "        ";//8个空格缩进
    private String ten = enter + "          ";//10个空格缩进
    private String twelve = enter + "            ";//12
    private String fourteen = enter + "              ";//14

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static XMLCreatAndPaseManage getIntatce() {
        if (xml == null) {
            xml = new XMLCreatAndPaseManage();
        }
        return xml;
    }


    /*********************************************创建xml文件********************************************************/
    public String creatXml(Report report, boolean flag) {

        // Collects the serialized document; its contents are returned even when serialization
        // stops part way.
        StringWriter stringWriter = new StringWriter();


        SAXTransformerFactory saxTransformerFactory;
        TransformerHandler transformerHandler;
        Transformer transformer = null;
        try {
            // The cast requires the platform's default TransformerFactory to support SAX;
            // otherwise a ClassCastException is thrown here, and it is not among the caught types.
            saxTransformerFactory = (SAXTransformerFactory) TransformerFactory
                    .newInstance();
            // An identity TransformerHandler turns the SAX events sent to it below into serialized
            // XML text, with no stylesheet involved.
            transformerHandler = saxTransformerFactory.newTransformerHandler();
            transformer = transformerHandler.getTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");//设置文档的编码
            transformer.setOutputProperty(OutputKeys.VERSION, "1.0");
            // The result must be set before startDocument, because events are written to it as
            // they arrive.
            transformerHandler.setResult(new StreamResult(stringWriter));//返回结果
            transformerHandler.startDocument();

            // One attribute list is reused for every element. Each element clears it first, so
            // attributes from the previous element are not carried over.
            AttributesImpl attributes = new AttributesImpl();
            // Puts the root element on its own line after the XML declaration.
            transformerHandler.characters(enter.toCharArray(), 0, enter.length());//换行
            attributes.clear();

            //创建根节点
            attributes.addAttribute("", "", "ver", "", report.getVer() + "");
            // The version is the root's only attribute, so ReportHandler reads it at index 0 and
            // parses it with Float.parseFloat. A report with version 2 written as "2.0" is read
            // back as 2.0f. The report argument must be non-null, since its getters are called
            // directly.
            transformerHandler.startElement("", "", "Report", attributes);

            // Sections are emitted in the order BaseInfo, DrawRegions, Infos. The handler only
            // needs each section to sit inside Report, because it attaches a section to the report
            // when that section's end tag arrives.
            creatBaseInfoXML(attributes, transformerHandler, report.getBaseInfo());
            creatDrawRegionsXML(attributes, transformerHandler, report.getDrawRegions());
            creatInfosXML(attributes, transformerHandler, report.getInfos());
            transformerHandler.endElement("", "", "Report");
            transformerHandler.endDocument();

        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "creatXml: " + stringWriter.toString());
        return stringWriter.toString();
    }

    /**
     * Writes DrawRegions with one Region per list entry. Each Region holds a BackgroundImageName
     * element followed by its icon elements, and every value is carried in attributes, not in
     * text.
     */
    private void creatDrawRegionsXML(AttributesImpl attributes, TransformerHandler transformerHandler, DrawRegions drawRegions) throws SAXException {
        if (drawRegions != null) {
            List<Region> regions = drawRegions.getRegions();
            transformerHandler.characters(four.toCharArray(), 0, four.length());
            attributes.clear();
            //创建子节点
            transformerHandler.startElement("", "", "DrawRegions", attributes);


            // A null region list still produces an empty DrawRegions element; parsing it back
            // gives DrawRegions an empty list, not null.
            if (regions != null) {
                for (int i = 0; i < regions.size(); i++) {
                    transformerHandler.characters(eight.toCharArray(), 0, eight.length());
                    attributes.clear();
                    // The attributes are added as id then scene because ReportHandler reads them
                    // at indices 0 and 1; swapping them would swap the parsed values.
                    attributes.addAttribute("", "", "id", "", regions.get(i).getId() + "");
                    attributes.addAttribute("", "", "scene", "", regions.get(i).getScene() + "");
                    transformerHandler.startElement("", "", "Region", attributes);//region节点


                    // BackgroundImageName is an empty element whose value attribute holds the
                    // name, with null written as "". It is read back into the Region opened just
                    // before it.
                    transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                    attributes.clear();
                    String backgroundImageName = regions.get(i).getBackgroundImageName() == null ? "" : regions.get(i).getBackgroundImageName();
                    attributes.addAttribute("", "", "value", "", backgroundImageName);
                    transformerHandler.startElement("", "", "BackgroundImageName", attributes);
                    transformerHandler.endElement("", "", "BackgroundImageName");


                    // A null icon list writes no icon elements; on parse the region still gets the
                    // empty list created when the Region started.
                    List<Icon> icons = regions.get(i).getIcons();
                    if (icons != null) {
                        for (int j = 0; j < icons.size(); j++) {


                            transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                            attributes.clear();
                            String imgpath = icons.get(j).getImgpath() == null ? "" : icons.get(j).getImgpath();
                            String name = icons.get(j).getName() == null ? "" : icons.get(j).getName();
                            // The numeric fields become text through String.valueOf. An x of 12.5f
                            // is written as "12.5", and Float.parseFloat turns that back into
                            // 12.5f.
                            String RefID = String.valueOf(icons.get(j).getRefID());
                            String x = String.valueOf(icons.get(j).getX());
                            String y = String.valueOf(icons.get(j).getY());
                            String imgName = icons.get(j).getImgName() == null ? "" : icons.get(j).getImgName();
                            // The order imgpath, name, RefID, x, y, imgName matches the indices 0
                            // to 5 used by ReportHandler for icon. A new attribute must be
                            // appended at the end, or the parse indices must be changed with it.
                            attributes.addAttribute("", "", "imgpath", "", imgpath);
                            attributes.addAttribute("", "", "name", "", name);
                            attributes.addAttribute("", "", "RefID", "", RefID);
                            attributes.addAttribute("", "", "x", "", x);
                            attributes.addAttribute("", "", "y", "", y);
                            attributes.addAttribute("", "", "imgName", "", imgName);
                            transformerHandler.startElement("", "", "icon", attributes);
                            transformerHandler.endElement("", "", "icon");
                        }
                    }

                    // Puts the closing Region tag on its own indented line.
                    transformerHandler.characters(ten.toCharArray(), 0, ten.length());
                    transformerHandler.endElement("", "", "Region");


                }
            }


            transformerHandler.characters(four.toCharArray(), 0, four.length());
            transformerHandler.endElement("", "", "DrawRegions");
        }
    }

    /**
     * Writes Infos with one TestNode per entry. The node's id and name are attributes, and every
     * measurement is a child element whose text is the value. The speed figures appear only when
     * the matching speed-test object is non-null.
     */
    private void creatInfosXML(AttributesImpl attributes, TransformerHandler transformerHandler, Infos infos) throws SAXException {
        if (infos != null) {
            transformerHandler.characters(four.toCharArray(), 0, four.length());
            attributes.clear();
            transformerHandler.startElement("", "", "Infos", attributes);


            List<TestNode> testNodeList = infos.getInfos();
            if (testNodeList != null) {
                for (int i = 0; i < testNodeList.size(); i++) {
                    //创建 TestNode子节点
                    transformerHandler.characters(eight.toCharArray(), 0, eight.length());
                    // The id is added before the name because the handler reads TestNode's id at
                    // index 0 and its name at index 1.
                    attributes.clear();
                    attributes.addAttribute("", "", "id", "", testNodeList.get(i).getId() + "");
                    String name = testNodeList.get(i).getName() == null ? "" : testNodeList.get(i).getName();
                    attributes.addAttribute("", "", "name", "", name);
                    transformerHandler.startElement("", "", "TestNode", attributes);


                    // From here on, each measurement is written as element text, not as an
                    // attribute. On parse, ReportHandler's characters method picks the value up
                    // using the element name held in preTag.
                    transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                    attributes.clear();
                    // This value is read back with Integer.parseInt, as are
                    // adjoinFrequencyDisturb, equalFrequencyDisturb, neighborDisturb, linkSpeed
                    // and channel. A value of -67 is written as "-67" and parsed back to -67.
                    String signStrength = testNodeList.get(i).getSignStrength() + "";
                    transformerHandler.startElement("", "", "signStrength", attributes);
                    transformerHandler.characters(signStrength.toCharArray(), 0, signStrength.length());
                    transformerHandler.endElement("", "", "signStrength");

                    transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                    attributes.clear();
                    // Double quotes are stripped from the SSID before writing, so "\"Home\"" is
                    // written as Home.
                    String SSID = testNodeList.get(i).getSSID().replace("\"", "");
                    transformerHandler.startElement("", "", "SSID", attributes);
                    transformerHandler.characters(SSID.toCharArray(), 0, SSID.length());
                    transformerHandler.endElement("", "", "SSID");


                    transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                    attributes.clear();
                    // String concatenation turns a null MAC into the text null, and that text is
                    // what is read back.
                    String MAC = testNodeList.get(i).getMAC() + "";
                    transformerHandler.startElement("", "", "MAC", attributes);
                    transformerHandler.characters(MAC.toCharArray(), 0, MAC.length());
                    transformerHandler.endElement("", "", "MAC");


                    transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                    attributes.clear();
                    String adjoinFrequencyDisturb = testNodeList.get(i).getAdjoinFrequencyDisturb() + "";
                    transformerHandler.startElement("", "", "adjoinFrequencyDisturb", attributes);
                    transformerHandler.characters(adjoinFrequencyDisturb.toCharArray(), 0, adjoinFrequencyDisturb.length());
                    transformerHandler.endElement("", "", "adjoinFrequencyDisturb");


                    transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                    attributes.clear();
                    String equalFrequencyDisturb = testNodeList.get(i).getEqualFrequencyDisturb() + "";
                    transformerHandler.startElement("", "", "equalFrequencyDisturb", attributes);
                    transformerHandler.characters(equalFrequencyDisturb.toCharArray(), 0, equalFrequencyDisturb.length());
                    transformerHandler.endElement("", "", "equalFrequencyDisturb");


                    transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                    attributes.clear();
                    String neighborDisturb = testNodeList.get(i).getNeighborDisturb() + "";
                    transformerHandler.startElement("", "", "neighborDisturb", attributes);
                    transformerHandler.characters(neighborDisturb.toCharArray(), 0, neighborDisturb.length());
                    transformerHandler.endElement("", "", "neighborDisturb");


                    transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                    attributes.clear();
                    String linkSpeed = testNodeList.get(i).getLinkSpeed() + "";

                    transformerHandler.startElement("", "", "linkSpeed", attributes);
                    transformerHandler.characters(linkSpeed.toCharArray(), 0, linkSpeed.length());
                    transformerHandler.endElement("", "", "linkSpeed");


                    transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                    attributes.clear();
                    // A null lossPacket is written as an empty element. An empty element delivers
                    // no character data on parse, so setLossPacket is not called for it; the same
                    // holds for netTimeTelay.
                    String lossPacket = testNodeList.get(i).getLossPacket() == null ? "" : testNodeList.get(i).getLossPacket();
                    transformerHandler.startElement("", "", "lossPacket", attributes);
                    transformerHandler.characters(lossPacket.toCharArray(), 0, lossPacket.length());
                    transformerHandler.endElement("", "", "lossPacket");


                    transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                    attributes.clear();
                    String netTimeTelay = testNodeList.get(i).getNetTimeTelay() == null ? "" : testNodeList.get(i).getNetTimeTelay();
                    transformerHandler.startElement("", "", "netTimeTelay", attributes);
                    transformerHandler.characters(netTimeTelay.toCharArray(), 0, netTimeTelay.length());
                    transformerHandler.endElement("", "", "netTimeTelay");


                    transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                    attributes.clear();
                    String channel = testNodeList.get(i).getChannel() + "";
                    transformerHandler.startElement("", "", "channel", attributes);
                    transformerHandler.characters(channel.toCharArray(), 0, channel.length());
                    transformerHandler.endElement("", "", "channel");

                    transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                    attributes.clear();
                    // ttl is written without a null substitution.
                    String ttl = testNodeList.get(i).getTtl();
                    transformerHandler.startElement("", "", "ttl", attributes);
                    transformerHandler.characters(ttl.toCharArray(), 0, ttl.length());
                    transformerHandler.endElement("", "", "ttl");

                    // The three download figures are written only when a DownLoadSpeedTest is
                    // attached. On parse, every TestNode gets fresh DownLoadSpeedTest and
                    // WebpageSpeedTest objects regardless, so a node written without them reads
                    // back with empty ones.
                    if (testNodeList.get(i).getDownLoadSpeedTest() != null) {
                        transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                        attributes.clear();
                        String avgSpeedDown = testNodeList.get(i).getDownLoadSpeedTest().getAvgSpeedDown();
                        transformerHandler.startElement("", "", "avgSpeedDown", attributes);
                        transformerHandler.characters(avgSpeedDown.toCharArray(), 0, avgSpeedDown.length());
                        transformerHandler.endElement("", "", "avgSpeedDown");


                        transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                        attributes.clear();
                        String maxSpeedDown = testNodeList.get(i).getDownLoadSpeedTest().getMaxSpeedDown();
                        transformerHandler.startElement("", "", "maxSpeedDown", attributes);
                        transformerHandler.characters(maxSpeedDown.toCharArray(), 0, maxSpeedDown.length());
                        transformerHandler.endElement("", "", "maxSpeedDown");


                        transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                        attributes.clear();
                        String minSpeedDown = testNodeList.get(i).getDownLoadSpeedTest().getMinSpeedDown();
                        transformerHandler.startElement("", "", "minSpeedDown", attributes);
                        transformerHandler.characters(minSpeedDown.toCharArray(), 0, minSpeedDown.length());
                        transformerHandler.endElement("", "", "minSpeedDown");
                    }

                    // The web figures follow the same rule as the download block above.
                    if (testNodeList.get(i).getWebpageSpeedTest() != null) {
                        transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                        attributes.clear();
                        String avgSpeedWeb = testNodeList.get(i).getWebpageSpeedTest().getAvgSpeedWeb();
                        transformerHandler.startElement("", "", "avgSpeedWeb", attributes);
                        transformerHandler.characters(avgSpeedWeb.toCharArray(), 0, avgSpeedWeb.length());
                        transformerHandler.endElement("", "", "avgSpeedWeb");


                        transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                        attributes.clear();
                        String maxSpeedWeb = testNodeList.get(i).getWebpageSpeedTest().getMaxSpeedWeb();
                        transformerHandler.startElement("", "", "maxSpeedWeb", attributes);
                        transformerHandler.characters(maxSpeedWeb.toCharArray(), 0, maxSpeedWeb.length());
                        transformerHandler.endElement("", "", "maxSpeedWeb");


                        transformerHandler.characters(fourteen.toCharArray(), 0, fourteen.length());
                        attributes.clear();
                        String minSpeedWeb = testNodeList.get(i).getWebpageSpeedTest().getMinSpeedWeb();
                        transformerHandler.startElement("", "", "minSpeedWeb", attributes);
                        transformerHandler.characters(minSpeedWeb.toCharArray(), 0, minSpeedWeb.length());
                        transformerHandler.endElement("", "", "minSpeedWeb");
                    }
                    // Closes the TestNode on its own line at ten spaces.
                    transformerHandler.characters(ten.toCharArray(), 0, ten.length());
                    transformerHandler.endElement("", "", "TestNode");

                }
            }
            transformerHandler.characters(four.toCharArray(), 0, four.length());
            transformerHandler.endElement("", "", "Infos");
        }
    }

    /**
     * Writes BaseInfo as a series of empty elements, each carrying its value in a value attribute
     * at index 0, which is where the handler reads it. Null strings are written as "".
     */
    private void creatBaseInfoXML(AttributesImpl attributes, TransformerHandler transformerHandler, BaseInfo baseInfo) throws SAXException {
        if (null != baseInfo) {
            /***********创建baseInfo节点*************/
            transformerHandler.characters(four.toCharArray(), 0, four.length());
            attributes.clear();
            transformerHandler.startElement("", "", "BaseInfo", attributes);


            //创建item
            transformerHandler.characters(eight.toCharArray(), 0, eight.length());
            attributes.clear();
            // The ID is read back with Integer.parseInt, so it must be written as an integer.
            attributes.addAttribute("", "", "value", "", baseInfo.getID() + "");
            transformerHandler.startElement("", "", "ID", attributes);
            transformerHandler.endElement("", "", "ID");

            transformerHandler.characters(six.toCharArray(), 0, six.length());
            attributes.clear();
            String uuid = baseInfo.getUUID() == null ? "" : baseInfo.getUUID();
            attributes.addAttribute("", "", "value", "", uuid);
            transformerHandler.startElement("", "", "UUID", attributes);
            transformerHandler.endElement("", "", "UUID");


            transformerHandler.characters(six.toCharArray(), 0, six.length());
            attributes.clear();
            // The ssid is written under the element name Unique, and the handler maps Unique back
            // to setSsid. Renaming either side breaks the round trip.
            String ssid = baseInfo.getSsid() == null ? "" : baseInfo.getSsid();
            attributes.addAttribute("", "", "value", "", ssid);
            transformerHandler.startElement("", "", "Unique", attributes);
            transformerHandler.endElement("", "", "Unique");


            transformerHandler.characters(six.toCharArray(), 0, six.length());
            attributes.clear();
            String name = baseInfo.getName() == null ? "" : baseInfo.getName();
            attributes.addAttribute("", "", "value", "", name);
            transformerHandler.startElement("", "", "Name", attributes);
            transformerHandler.endElement("", "", "Name");


            transformerHandler.characters(six.toCharArray(), 0, six.length());
            attributes.clear();
            String address = baseInfo.getAddress() == null ? "" : baseInfo.getAddress();
            attributes.addAttribute("", "", "value", "", address);
            transformerHandler.startElement("", "", "Address", attributes);
            transformerHandler.endElement("", "", "Address");


            // The mix of eight and six spaces only changes layout; whitespace between elements is
            // ignored on parse.
            transformerHandler.characters(eight.toCharArray(), 0, eight.length());
            attributes.clear();
            String dateTime = baseInfo.getDateTime() == null ? "" : baseInfo.getDateTime();
            attributes.addAttribute("", "", "value", "", dateTime);
            transformerHandler.startElement("", "", "DateTime", attributes);
            transformerHandler.endElement("", "", "DateTime");
            transformerHandler.characters(eight.toCharArray(), 0, eight.length());
            attributes.clear();
            String tel = baseInfo.getTel() == null ? "" : baseInfo.getTel();
            attributes.addAttribute("", "", "value", "", tel);
            transformerHandler.startElement("", "", "Tel", attributes);
            transformerHandler.endElement("", "", "Tel");
                /***********结束创建baseInfo节点*************/
            transformerHandler.characters(four.toCharArray(), 0, four.length());
            transformerHandler.endElement("", "", "BaseInfo");
        }
    }


    /*********************************************解析xml文件********************************************************/
    public Report parseCasualXml() {
            // Parses the fixed file casual.xml from the same directory that parseXml uses.
            return parseXml("casual.xml");
    }

    //解析指定的xml文件
    public Report parseXml(String xmlName) {
        // Returns the Report built from the named file, or null when the parser cannot be
        // configured, the file cannot be opened or read, or the XML is malformed.
        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
        try {
            SAXParser saxParser = saxParserFactory.newSAXParser();
            // The factory is left at its default, which is not namespace-aware, so element names
            // reach the handler in qName; that is the value the handler compares against.
            XMLReader xmlReader = saxParser.getXMLReader();
            // 不解析外部实体；解析器不支持这些特性时照常继续
            try {
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
            }
            // A new handler is created for each call, so objects built during one parse never
            // carry over into the next.
            ReportHandler reportHandler = new ReportHandler();
            xmlReader.setContentHandler(reportHandler);

            // The file is looked up as xml/<xmlName> under the external storage root.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "xml" + File.separator + xmlName);
            // The try-with-resources block closes the stream whether parsing finishes or throws.
            try (InputStream inputStream = new FileInputStream(file)) {
                InputSource inputSource = new InputSource(inputStream);
                xmlReader.parse(inputSource);
            }
            // Stays null when the document has no Report element.
            return reportHandler.getReport();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the Report from SAX events, using one field for each object currently open. Leaf
     * values come from attributes in startElement or from text in characters, and endElement hands
     * each finished object to its parent. It relies on the nesting the writer produces, since a
     * child element dereferences the field its parent sets.
     */
    class ReportHandler extends DefaultHandler {
        /**
         * Created at the Report start tag; the BaseInfo, DrawRegions and Infos end tags all attach
         * to it.
         */
        private Report report = null;
        private BaseInfo baseInfo = null;
        private DrawRegions drawRegions = null;
        private Infos infos = null;
        /**
         * Name of the most recent start tag, cleared at every end tag. Only while it is set does
         * character data get collected and dispatched.
         */
        private String preTag = null;
        // The text of the current leaf so far; the parser may hand it over in several pieces.
        private StringBuilder text = new StringBuilder();

        /**
         * The list for the open Infos element and the node currently being filled, together with
         * that node's two speed-test holders.
         */
        private List<TestNode> testNodeList = null;
        private TestNode testNode = null;
        private DownLoadSpeedTest downLoadSpeedTest = null;
        private WebpageSpeedTest webpageSpeedTest = null;

        /**
         * The list for the open DrawRegions element, the current region with its icon list, and
         * the icon being read.
         */
        private List<Region> regions = null;
        private Region region = null;
        private List<Icon> icons = null;
        private Icon icon = null;


        /**
         * 接收文档的开始的通知。
         * 当遇到文档的开头的时候，调用这个方法，可以在其中做一些预处理的工作
         */
        @Override
        public void startDocument() throws SAXException {
            // Nothing is prepared at document start; all state is created by the element handlers
            // below.
            super.startDocument();
        }

        /**
         * 接收文档的结尾的通知。
         * 在解析完整个文档的时候调用这个方法，可以在其中做一些善后的工作
         */
        @Override
        public void endDocument() throws SAXException {

            super.endDocument();
        }

        /**
         * 接收元素开始的通知。
         * 当调用这个方法的时候，XMLReader将对它所读到的元素属性进行赋值
         *
         * @param uri        The Namespace URI.
         * @param localName  The local name (without prefix).
         * @param qName      The qualified name (with prefix), or the
         *                   empty string if qualified names are not available.
         * @param attributes The attributes attached to the element.
         */
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            // Dispatches on the tag name. Container tags create fresh objects, and leaf tags with
            // attributes copy their values into the object that is currently open.
            if ("Report".equals(qName)) {
                // The Report's version is read from attribute index 0.
                report = new Report();
                //读入字符串转换为float
                report.setVer(Float.parseFloat(attributes.getValue(0)));
            } else if ("BaseInfo".equals(qName)) {
                baseInfo = new BaseInfo();
            } else if ("ID".equals(qName)) {
                // These leaf tags write into baseInfo, so they must appear inside a BaseInfo
                // element, which creates it.
                baseInfo.setID(Integer.parseInt(attributes.getValue(0)));
            } else if ("UUID".equals(qName)) {
                baseInfo.setUUID(attributes.getValue(0));
            } else if ("Unique".equals(qName)) {
                baseInfo.setSsid(attributes.getValue(0));
            } else if ("Name".equals(qName)) {
                baseInfo.setName(attributes.getValue(0));
            } else if ("Address".equals(qName)) {
                baseInfo.setAddress(attributes.getValue(0));
            } else if ("DateTime".equals(qName)) {
                baseInfo.setDateTime(attributes.getValue(0));
            } else if ("Tel".equals(qName)) {
                baseInfo.setTel(attributes.getValue(0));
            } else if ("Infos".equals(qName)) {
                // A new list is created at each Infos start tag; it is handed to Infos at the
                // matching end tag.
                infos = new Infos();
                testNodeList = new ArrayList<TestNode>();
            } else if ("TestNode".equals(qName)) {
                testNode = new TestNode();

                // Both speed-test holders are created for every node, whether or not the speed
                // elements follow.
                downLoadSpeedTest = new DownLoadSpeedTest();
                webpageSpeedTest = new WebpageSpeedTest();
                // The id is read from index 0 and the name from index 1, in the order the writer
                // adds them.
                testNode.setId(Integer.parseInt(attributes.getValue(0)));
                testNode.setName(attributes.getValue(1));
            } else if ("DrawRegions".equals(qName)) {
                drawRegions = new DrawRegions();
                regions = new ArrayList<Region>();
            } else if ("Region".equals(qName)) {
                region = new Region();
                icons = new ArrayList<Icon>();
                // The id is read from index 0 and the scene from index 1; both must be integer
                // text.
                region.setId(Integer.parseInt(attributes.getValue(0)));
                region.setScene(Integer.parseInt(attributes.getValue(1)));
            } else if ("icon".equals(qName)) {
                icon = new Icon();
                // The icon attributes are read by position, 0 to 5, so their order must match the
                // writer's.
                icon.setImgpath(attributes.getValue(0));
                icon.setName(attributes.getValue(1));
                icon.setRefID(Integer.parseInt(attributes.getValue(2)));
                icon.setX(Float.parseFloat(attributes.getValue(3)));
                icon.setY(Float.parseFloat(attributes.getValue(4)));
                icon.setImgName(attributes.getValue(5));
            } else if ("BackgroundImageName".equals(qName)) {
                // Requires the enclosing Region, which sets region before its children arrive.
                region.setBackgroundImageName(attributes.getValue(0));
            }
            // Starts a new text buffer for this element, so the text of a previous leaf never
            // leaks into the next one.
            preTag = qName;
            text.setLength(0);
        }


        /**
         * 接收元素的结束的通知。
         * 解析完一个元素的时候调用的方法
         *
         * @param uri       The Namespace URI.
         * @param localName The local name (without prefix).
         * @param qName     The qualified name (with prefix).
         */
        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // The root's end needs no work; the finished report stays in its field for getReport.
            if ("Report".equals(qName)) {

            } else if ("BaseInfo".equals(qName)) {
                // Attaches the finished BaseInfo to the report and clears the field, so a stray
                // leaf outside BaseInfo cannot write into it.
                report.setBaseInfo(baseInfo);
                baseInfo = null;
            } else if ("TestNode".equals(qName)) {
                // Attaches both speed-test holders, even if no speed elements were read, and adds
                // the node to the Infos list.
                testNode.setDownLoadSpeedTest(downLoadSpeedTest);
                testNode.setWebpageSpeedTest(webpageSpeedTest);
                testNodeList.add(testNode);
                testNode = null;
                downLoadSpeedTest = null;
                webpageSpeedTest = null;
            } else if ("Infos".equals(qName)) {
                // Hands the collected list to Infos, then attaches Infos to the report.
                infos.setInfos(testNodeList);
                report.setInfos(infos);
                testNodeList = null;
            } else if ("Region".equals(qName)) {
                // Attaches the collected icons to the region and adds the region to the
                // DrawRegions list.
                region.setIcons(icons);
                regions.add(region);
                icons = null;
                region = null;
            } else if ("DrawRegions".equals(qName)) {
                drawRegions.setRegions(regions);
                report.setDrawRegions(drawRegions);
                regions = null;
            } else if ("icon".equals(qName)) {
                // Each icon goes into the list of the Region that encloses it.
                icons.add(icon);
                icon = null;
            }
            // Clearing the tag here means the indentation text after a leaf's end tag is not
            // appended or dispatched.
            preTag = null;
        }

        /**
         * 接收字符的通知。
         *
         * @param ch     The characters.
         * @param start  The start position in the character array.
         * @param length The number of characters to use from the array.
         */
        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // Each callback sets the field from the leaf's text received so far, so the last one
            // leaves the whole text. Integer fields go through Integer.parseInt, so anything but an
            // optional sign and digits throws NumberFormatException.
            if (preTag != null) {
                // The text so far for the current leaf is rebuilt on every call. If "-67" arrives
                // as "-6" and then "7", the field is set to -6 first and then to -67.
                String value = text.append(ch, start, length).toString();
                if ("signStrength".equals(preTag)) {
                    testNode.setSignStrength(Integer.parseInt(value));
                } else if ("adjoinFrequencyDisturb".equals(preTag)) {
                    testNode.setAdjoinFrequencyDisturb(Integer.parseInt(value));
                } else if ("SSID".equals(preTag)) {
                    testNode.setSSID(value);
                } else if ("MAC".equals(preTag)) {
                    testNode.setMAC(value);
                } else if ("equalFrequencyDisturb".equals(preTag)) {
                    testNode.setEqualFrequencyDisturb(Integer.parseInt(value));
                } else if ("neighborDisturb".equals(preTag)) {
                    testNode.setNeighborDisturb(Integer.parseInt(value));
                } else if ("linkSpeed".equals(preTag)) {
                    testNode.setLinkSpeed(Integer.parseInt(value));
                } else if ("lossPacket".equals(preTag)) {
                    testNode.setLossPacket(value);
                } else if ("netTimeTelay".equals(preTag)) {
                    testNode.setNetTimeTelay(value);
                } else if ("channel".equals(preTag)) {
                    testNode.setChannel(Integer.parseInt(value));
                } else if ("ttl".equals(preTag)) {
                    testNode.setTtl(value);
                } else if ("avgSpeedDown".equals(preTag)) {
                    // Speed figures go into the holders created at the enclosing TestNode's start
                    // tag.
                    downLoadSpeedTest.setAvgSpeedDown(value);
                } else if ("maxSpeedDown".equals(preTag)) {
                    downLoadSpeedTest.setMaxSpeedDown(value);
                } else if ("minSpeedDown".equals(preTag)) {
                    downLoadSpeedTest.setMinSpeedDown(value);
                } else if ("avgSpeedWeb".equals(preTag)) {
                    webpageSpeedTest.setAvgSpeedWeb(value);
                } else if ("maxSpeedWeb".equals(preTag)) {
                    webpageSpeedTest.setMaxSpeedWeb(value);
                } else if ("minSpeedWeb".equals(preTag)) {
                    webpageSpeedTest.setMinSpeedWeb(value);
                }
            }
        }


        /**
         * Returns the report assembled so far; after a complete parse it holds every section found
         * in the document.
         */
        public Report getReport() {
            return report;
        }


    }
}
