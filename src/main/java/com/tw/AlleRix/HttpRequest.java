/*
 * Runs a file search on a server over HTTP and turns the XML reply into file list entries. ExtXml
 * builds the query URL, reads the whole reply, adjusts the text and hands it to a SAX parser with
 * this object as content handler. startElement, characters and endElement then build one
 * FileListItem per FILE element into the view's SearchfileTree. endDocument posts a task that adds
 * those items to the list, refreshes the adapter and closes the search dialog. The parse state
 * lives in fields, so an instance can handle only one parse at a time.
 */
package com.tw.AlleRix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class HttpRequest extends DefaultHandler {
	/**
	 * stage is 1, 2 or 3 while inside PATH, SIZE or TIME and 0 otherwise, and characters collects
	 * text only when it is nonzero; checkdisk is 1 only inside a FILE element, so PATH, SIZE and
	 * TIME under a FOLDER are read but not stored.
	 */
	int stage = 0, checkdisk = 0;
	String ElementText = "";
	FileListItem CurrerItem;
	FileListView mFileListView;

	public void startDocument() throws SAXException {
	}

	public void endDocument() {
		// endDocument is called on the parsing thread, so the list and dialog changes are posted
		// to the view's handler to run on that handler's thread.
		mFileListView.handler.post(new Runnable() {
			@Override
			public void run() {
				for (FileListItem file : mFileListView.SearchfileTree) {
					mFileListView.AddFileItem(file);
				}
				mFileListView.mFileListAdapter.notifyDataSetChanged();
				mFileListView.mMessageBox.mAlertSearch.dismiss();
			}
		});
	}

	/**
	 * Looks only at the text after the last dot, lowercased: "Song.MP3" gives "mp3" and returns 1,
	 * while "README" has no dot, so lastIndexOf gives -1, fnindex is 0 and 5 is returned.
	 */
	public int GetFileType(String fname) {
		int fnindex = fname.lastIndexOf('.') + 1;
		if (fnindex == 0)
			return 5;
		String comp = fname.substring(fnindex).toLowerCase();
		if (comp.equals("bmp") || comp.equals("gif") || comp.equals("ico")
				|| comp.equals("jpg") || comp.equals("png"))
			return 3;
		else if (comp.equals("aac") || comp.equals("m4a") || comp.equals("m4r")
				|| comp.equals("mp2") || comp.equals("mp3")
				|| comp.equals("ogg") || comp.equals("wav")
				|| comp.equals("wma"))
			return 1;
		else if (comp.equals("m4v") || comp.equals("mov")
				|| comp.equals("rmvb") || comp.equals("avi")
				|| comp.equals("mp4") || comp.equals("3gp")
				|| comp.equals("mpg"))
			return 2;
		else if (comp.equals("doc") || comp.equals("docx")
				|| comp.equals("htm") || comp.equals("pdf")
				|| comp.equals("ppt") || comp.equals("pptx")
				|| comp.equals("rtf") || comp.equals("txt")
				|| comp.equals("xls") || comp.equals("xlsx"))
			return 4;
		else
			return 5;
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equals("FILE")) {
			CurrerItem = new FileListItem();
			checkdisk = 1;
		} else if (localName.equals("FOLDER"))
			checkdisk = 0;
		else if (localName.equals("PATH"))
			stage = 1;
		else if (localName.equals("SIZE"))
			stage = 2;
		else if (localName.equals("TIME"))
			stage = 3;
		// Clearing here means ElementText holds only text read since the latest start tag.
		ElementText = "";
	}
	/**
	 * A parser may deliver one element's text over several calls, so pieces are appended rather
	 * than assigned.
	 */
	public void characters(char[] ch, int start, int length) {
		if (stage == 1)
			ElementText += new String(ch, start, length);
		else if (stage == 2)
			ElementText += new String(ch, start, length);
		else if (stage == 3)
			ElementText += new String(ch, start, length);
	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("FILE")) {
			// The item is stored only at the FILE end tag, after its PATH, SIZE and TIME have
			// filled it in.
			mFileListView.SearchfileTree.add(CurrerItem);
			checkdisk = 0;
		} else if (localName.equals("FOLDER"))
			checkdisk = 0;
		else if (localName.equals("PATH")) {
			if (checkdisk == 1) {
				// For "/music/a.mp3", pi1 is 6, Title becomes "a.mp3" and comp2 "/music/", so
				// Directory is the server's /dav address followed by "/music/".
				int pi1 = ElementText.lastIndexOf('/');
				String comp = ElementText.substring(pi1 + 1), comp2 = ElementText
						.substring(0, pi1) + "/";
				CurrerItem.Title = comp;
				CurrerItem.Directory = "http://"
						+ mFileListView.mFTPComponent.ServerIp + "/dav"
						+ comp2;
				CurrerItem.ftpDirectory = comp2;
				CurrerItem.FileType = this.GetFileType(CurrerItem.Title);
			}
			// Resetting stage stops text between elements from being appended to ElementText.
			stage = 0;
		} else if (localName.equals("SIZE")) {
			if (checkdisk == 1) {
				CurrerItem.FileSizeStr = ElementText;
			}
			stage = 0;
		} else if (localName.equals("TIME")) {
			if (checkdisk == 1) {
				SimpleDateFormat df = new SimpleDateFormat(
						"EEE MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
				Date time = null;
				try {
					// The last character is dropped before parsing; text such as "Mon Jan 05
					// 13:04:22 2015" then becomes "2015-01-05" below.
					time = df.parse(ElementText.substring(0, ElementText
							.length() - 1));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
				CurrerItem.FileDate = df1.format(time);
			}
			stage = 0;
		}
	}

	/**
	 * Opens a read-only connection without caching and returns null after printing the stack trace
	 * if the URL or connection fails.
	 */
	public URLConnection getHTTPConnection(String filename) {
		URLConnection conn = null;
		try {
			URL url = new URL(filename);
			conn = url.openConnection();
			conn.setDoOutput(false);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.connect();
			return conn;
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		} catch (MalformedURLException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Runs the request and the parse on the calling thread; terms after the first are joined with
	 * commas, so ["a","b"] sends search=a,b.
	 */
	public void ExtXml(FileListView tlist, String[] SearchList) {
		// Reset so text from an earlier parse that ended mid-element is not collected.
		stage = 0;
		mFileListView = tlist;
		// Each value is encoded, so a search term is taken whole as the search value.
		String Command = "http://" + mFileListView.mFTPComponent.ServerIp
				+ "/cpanel/utility.cgi" + "?id="
				+ SetingView.encodeParam(mFileListView.mFTPComponent.LoinUserName) + "&pwd="
				+ SetingView.encodeParam(mFileListView.mFTPComponent.LoinPassWord) + "&search="
				+ SetingView.encodeParam(SearchList[0]);
		for (int ii = 1; ii < SearchList.length; ii++) {
			Command += "," + SetingView.encodeParam(SearchList[ii]);
		}
		URLConnection conn = getHTTPConnection(Command);
		
		try {
			// No connection is handled as a failed read.
			if (conn == null)
				throw new IOException("no connection to " + mFileListView.mFTPComponent.ServerIp);
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream buff = new ByteArrayOutputStream();
			int c;
			// The whole body is buffered before decoding, so multibyte UTF-8 characters are not
			// split across reads.
			while ((c = is.read()) != -1) {
				buff.write(c);
			}
			is.close();

			byte[] data = buff.toByteArray();
			buff.close();

			String htmlText = new String(data , "UTF-8");
			//濾除 & 字元，並修正拼錯的 </HERF> 標籤
			htmlText = htmlText.replaceAll("&","");
			htmlText = htmlText.replaceAll("</HERF>", "</HREF>");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill localName, which every handler method
			// compares against.
			factory.setNamespaceAware(true);
			try {
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlreader = parser.getXMLReader();
				try {
					// These features stop the parser from fetching external entities named in the
					// reply.
					xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					//解析器不支援這些設定時照常解析
				}
				xmlreader.setContentHandler(this);
				StringReader sr = new StringReader(htmlText);
				InputSource input = new InputSource(sr);
				// parse calls back into this object for each element and ends with endDocument.
				xmlreader.parse(input);
			} catch (ParserConfigurationException e) {

				e.printStackTrace();
			} catch (SAXException e) {

				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// The search box closes on a failed request too, over an empty list.
			endDocument();
		}
	}
}
