package org.ralraria.wbemcmd.xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Vector;

import org.ralraria.wbemcfg.GlobalConfig;
import org.ralraria.wbemcmd.utils.Log;

/** HTTPReader reads an HTTP request or response from a socket stream.
	It collects the HTTP headers, handles basic authentication and
	hands the message body to the XML parser, which reads it back
	through this stream.

	The body is limited by the Content-Length header when one is
	present; otherwise the stream is read until it ends.

  */

public class HTTPReader extends InputStream {

    /**
     * Shared across all readers; the capacity is ten times the configured thread limit, and it is
     * never used.
     */
    private static HTTPCounter globalCount = new HTTPCounter(GlobalConfig.maxThreadCounter*10);

    private static int HTTP_VER_BAD=0;
    private static int HTTP_VER_10 =1;
    private static int HTTP_VER_11 =2;

    private XMLParse xml;
    private InputStream in;
    /** reqProtocol is the actual HTTP protocol version in the request
      * */
    private String reqProtocol = null;

    /** set to true if we have to close the stream at the end of the read */

    private boolean forceClose=false;
    /**
     * Keeps every header line except Content-Length, Authorization and Connection, which are
     * consumed here instead.
     */
    private Vector headers = new Vector();
    private int bufSize = 0;
    private int bufPos = 0;
    private boolean http11Request = true;
    private int maxBufSize = 64*1024;
    /**
     * Bytes read ahead from the socket while scanning headers; body reads drain this before
     * touching the socket again.
     */
    private byte[] inputBuf = new byte[maxBufSize];
    static int copyBufferSize=64*1024;
    byte[] copyBuffer = new byte[copyBufferSize];
    int httpVersion = HTTP_VER_BAD;
    String contentLength=null;
    /** amount of data remaining to be read */
    int length=0;

    String realm="";
    Authorizer authorizer = null;


public HTTPReader(Socket s, String host, int port) throws IOException {
	super();
	in = s.getInputStream();
        xml= new XMLParse(this);	
	realm = host + ":" + port;
}

public HTTPReader(Socket s) throws IOException {
	super();
	in = s.getInputStream();
        xml= new XMLParse(this);	
}




public boolean isForceClose() {
	return forceClose;
}

/** what HTTP headers were found in the input */
public Vector getHeaders() {
	return headers;
}


/** true if request is 1.1, false if not */

public boolean isHTTP11Request() {
	return http11Request;
}

/** get the first line, retrieve the rest of the HTTP headers and parse the
 * body as an Xml message.
 * @param out headers to be added to the response
 * @param inbound true if a response is read, false if a request is read
 * @return the first Xml record in a document, or null for an empty body.
 */

public XMLNode parseRequest(Vector out, boolean inbound) throws IOException, HTTPException {
// Stays false unless an Authorization header passes basic authentication.
boolean authorized = false;
String add=null;
// Per-message state is reset so one reader can parse several messages on a kept-alive connection.
forceClose=false;
bufSize=0;
bufPos =0;
length=0;
contentLength=null;
if (GlobalConfig.DEBUG_XML)
Log.startTransaction();


/** get the first line of the request */
headers.removeAllElements();
String line=null;
while(true) {
	line = readLine(in);
if (GlobalConfig.DEBUG_XML)
	Log.printlnTransaction("IN:"+line);
	// Blank lines before the start line are skipped, so the loop returns only on a nonblank line
	// or an IOException at end of stream.
	if (line==null) continue;
	if (line.length()==0) continue;
	break;
	}

String[]tokens = Utils.splitStr(line);

// Only a three-token start line is accepted, e.g. "POST /cimom HTTP/1.1" or "HTTP/1.1 200 OK";
// anything else is reported as truncated.
switch(tokens.length) {
	case 3:
	reqProtocol = tokens[2];

	/** look for version numbers */
	if (inbound)
	break;
	if (tokens[2].equalsIgnoreCase("HTTP/1.0")) {
	httpVersion = HTTP_VER_10;
	http11Request = false;
if (GlobalConfig.DEBUG_XML)
Log.printlnTransaction("IN: handling a HTTP 1.0 request");
	} else if (tokens[2].equalsIgnoreCase("HTTP/1.1")) {
	httpVersion = HTTP_VER_11;
if (GlobalConfig.DEBUG_XML)
Log.printlnTransaction("IN: handling a HTTP 1.1 request");
	http11Request = true;
	}
	break;
	default:
	throw new HTTPException("HTTP_ERR_TRUNCATED", 0);
	}


/** now read the HTTP headers */
while(true) {
	line = readLine(in);
	if (line==null) 
	break;
	if (line.length()==0) 
	break;
if (GlobalConfig.DEBUG_XML)
	Log.printlnTransaction("IN:"+line);
	// Header lines without colon-space are ignored; the name match is a substring test, and only
	// Content-Length is matched regardless of case.
	int index = line.indexOf(": ");
	if (index==-1) 
	continue;
	String headerName = line.substring(0,index);
	if (headerName.toLowerCase().indexOf("content-length")!=-1) {
	contentLength = line.substring(index+2);
	} else if (headerName.indexOf("Authorization")!=-1) {
	authorized = doAuthorization(line.substring(index+2));
	} else if (headerName.indexOf("Connection")!=-1) {
	String connection = line.substring(index+2);
	if (connection.indexOf("close")!=-1) {
	forceClose=true;
	}
	} else
	headers.addElement(line); 
	}

if (inbound) {
	// On a response, token 1 is the status code.
	if (tokens[1].equals("401")) {
		/** drain the remaining input before reporting the 401
		  */
		while(true) {
			// Draining relies on available(), so bytes that have not arrived yet are left unread.
			byte[] drained = new byte[available()];
			// A Content-Length is applied only further on, so with one the read ends at once.
			if (read(drained,0,drained.length) < 0) break;
			if (available()<=0) break;
			}
		throw new HTTPException("HTTP_ERR_AUTHENTICATE", 401);
		}
	if (tokens[0].equalsIgnoreCase("HTTP/1.0")) {
		httpVersion = HTTP_VER_10;
		http11Request = false;
if (GlobalConfig.DEBUG_XML)
		Log.printlnTransaction("IN: handling a HTTP 1.0 response");
		} else if (tokens[0].equalsIgnoreCase("HTTP/1.1")) {
		httpVersion = HTTP_VER_11;
if (GlobalConfig.DEBUG_XML)
		Log.printlnTransaction("IN: handling a HTTP 1.1 response");
		http11Request = true;
		}
	} else {
	// A body-less OPTIONS answers 202 when authorized or when login is not required; otherwise it
	// gets a 401 with a challenge.
	if (tokens[0].equalsIgnoreCase("OPTIONS") && contentLength==null) {
	if (authorized || (!optionsRequireLogin())) 
		throw new HTTPException("HTTP_ERR_OPTIONSREQUESTED", 202);
		/* send authorization request */
		add = "WWW-Authenticate: Basic realm=\"" + realm + "\"";
		out.addElement(add);
		throw new HTTPException("HTTP_ERR_AUTHENTICATE", 401);
		}

	// Only POST and M-POST carry a message; any other method closes the connection after a 400.
	if (tokens[0].equalsIgnoreCase("M-POST")) {
		/** do nothing */
		} else if (tokens[0].equalsIgnoreCase("POST")) {
		/** also do nothing */
		} else {
		/** reject unknown methods and force the connection closed
		  */
		System.err.println("Forced close in strange connection");
		forceClose=true;	
		throw new HTTPException("HTTP_ERR_UNKNOWN", 400);
		}
	}


/** determine if we need to authorize the message */
if (httpVersion==HTTP_VER_BAD) {
	throw new HTTPException("HTTP_ERR_ILLEGALRESPONSE", 400);
	}
// The challenge header goes into out so the caller can add it to the 401 response.
if (!inbound && !authorized && GlobalConfig.requireAuthorization) {
	/** send authorization request */
	add = "WWW-Authenticate: Basic realm=\"" + realm + "\"";
	out.addElement(add);
	/** send a not authorized response */
	throw new HTTPException("HTTP_ERR_AUTHENTICATE", 401);
	}

if (httpVersion == HTTP_VER_11 || httpVersion == HTTP_VER_10) {
	// Without Content-Length the body ends at end of stream, so the connection cannot be reused.
	if (contentLength==null) {
	forceClose = true;
	} else {
	try {
		length = Integer.parseInt(contentLength);
		} catch (NumberFormatException nfe) {
		throw new HTTPException("HTTP_ERR_ILLEGALRESPONSE", 400);
		}
	if (length < 0)
		throw new HTTPException("HTTP_ERR_ILLEGALRESPONSE", 400);
	// A Content-Length of 0 yields a null result without invoking the parser.
	if (length == 0) 
		/** permit a response with a content length of 0 */
		return null;
	}
	}

if (GlobalConfig.DEBUG_XML)
Log.printlnTransaction("IN: (fetching body)");
/** now read the body and parse it from the string */
if (tokens[0].equalsIgnoreCase("OPTIONS")) {			
	throw new HTTPException("HTTP_ERR_OPTIONSREQUESTED", 202);
	}
if (httpVersion == HTTP_VER_11 || httpVersion == HTTP_VER_10) {
	// The parser pulls the body back through this stream's read methods, which enforce the length
	// limit.
	return xml.parse();
	}

/** unknown HTTP version; reject it
  */

throw new HTTPException("HTTP_ERR_UNKNOWN", 400);
}



/** read on the HTTP input stream, and  follow headers to parse that kind of stream */

public int read(byte[] buf, int offset, int size) throws IOException {
int index = offset;
int i,j;
	if (GlobalConfig.DEBUG_XML)
		Log.printlnTransaction("IN: message body reads: bufPos=" + bufPos + " bufSize=" + bufSize + " Want=" + size);

	// Without a length, data left over from header reading is returned first, then the socket is
	// read directly.
	if (contentLength==null) {
		if (bufSize > 0) {
		int toRead = size;
		if (toRead>bufSize) 
			toRead = bufSize;
		index=offset;
		j=bufPos;
		for(i = 0; i < toRead; i++) {
			buf[offset+i] = inputBuf[j++];
			}
		bufSize -= i;
		bufPos = j;
if (GlobalConfig.DEBUG_XML)
Log.printlnTransaction("IN (BODY CACHE with no content len):"+(new String(buf,index,i)));
		return i;
		}
		index = in.read(buf,offset,size);
if (GlobalConfig.DEBUG_XML)
Log.printlnTransaction("IN with no content len read length="+index);
if (GlobalConfig.DEBUG_XML && index >= 0)
Log.printlnTransaction("IN with no content len :"+(new String(buf,offset,index)));
		return index;
		}
	/** else we have a content-length header, and must honor that */
	if (bufSize > 0 && length > 0) {
	int toRead=size;
	if (toRead > bufSize) 
		toRead=bufSize;
	if (toRead > length) 
		toRead=length;
	j=bufPos;
	index=offset;
	for(i=0; i < toRead; i++) {
		buf[offset+i] = inputBuf[j++];
		}
	bufSize -= i;
	bufPos = j;
	length -= i;
if (GlobalConfig.DEBUG_XML)
	Log.printlnTransaction("IN (BODY CACHE):"+(new String(buf,index,i)));
	return i;
	}

	if (GlobalConfig.DEBUG_XML)
	Log.printlnTransaction("remaining characters to read :" + length);
	int maxSize = size;
	if (maxSize > length) 
	maxSize = length;
	// Once length reaches 0, end of stream is reported even if the socket has more data.
	if (maxSize==0) 
		return -1;
	index = in.read(buf,offset,maxSize);
if (GlobalConfig.DEBUG_XML && index >= 0)
Log.printlnTransaction("IN :"+(new String(buf,offset,index)));
	// A negative result from the socket means end of stream and is passed through unchanged.
	if (index < 0) return index;
	length -= index;
	return index;
}

/** does not skip anything, only reports size bytes as skipped
 * @return bytes skipped */

public long skip(long size) throws IOException {
	return size;
}

/** return the number of bytes that can be read without blocking */

public int available() throws IOException {
	/** socket data plus data still in the buffer */
	return in.available() + bufSize;
}

public void close() throws IOException {}

public synchronized void mark(int readBytes) {}

public boolean markSupported() {
	return false;
}

public int read() throws IOException {


		/** check if we have any data that is remaining to read */

		// With a Content-Length, the message ends after that many bytes, as in read(byte[],int,int).
		if (contentLength!=null && length<=0)
			return -1;
		if (bufSize>0) {
			bufSize--;
			length--;
			return inputBuf[bufPos++] & 0xff;
			}
		// readIntoBuffer throws at end of stream, so the -1 below is returned only after a
		// zero-byte read.
		readIntoBuffer(in);
		if (bufSize==0)
			return -1;
		bufSize--;
		length--;
		return inputBuf[bufPos++] & 0xff;

}

public synchronized void reset() throws IOException {}

/** get the authorizer 
 * @return the authorizer for this stream */

public Authorizer getAuthorizer() {
	return authorizer;
}

/** load the HTTP input buffer

@param inStream input stream to read data from */

private void readIntoBuffer(InputStream inStream) throws IOException {
bufPos=0;
// The buffer is reused from the start; earlier contents must already be consumed.
bufSize = inStream.read(inputBuf,0,maxBufSize);
	if (bufSize<0) {
		bufSize=0;
		throw new IOException("IO terminated in HTTP headers");
	}
}


/** read a single line of data up to the first newline, dropping
 * any carriage returns in the input. Return null for an empty line.
@param inStream Input stream to read data from
@return line of data (string) minus newline and carriage returns, or
NULL if the line is empty
 */


private String readLine(InputStream inStream) throws IOException {
	byte c;
	int offset=0;
	while(true) {
		if (bufSize == 0) {
			/** load buffer */
			readIntoBuffer(inStream);
			if (bufSize==0)
				break;
		}
		c=inputBuf[bufPos++];
		bufSize--;
		if (c == '\n') 
			break;
		if (c!='\r') {
			// copyBuffer holds one line, so a header line is limited to 64 KiB.
			if (offset >= copyBuffer.length)
				throw new IOException("HTTP header line too long");
			copyBuffer[offset++]=c;
		}
	}
	// A line that is empty after removing carriage returns returns null, as does end of data with
	// nothing collected.
	if (offset==0) 
		return null;
	String out = new String(copyBuffer,0,offset);
	return out;
}

private void loadAuthorizer() {
	if (authorizer!=null)
		return;
	String module = GlobalConfig.basicAuthModule;
	try {
	Class authorizerClass = Class.forName(module);
	if (authorizerClass==null) {
		Log.println("Failed to load class:" + module);
	}
	// If the class cannot be found, an exception is thrown before this point, so the null check
	// above never passes.
	authorizer = (Authorizer)authorizerClass.newInstance();
	authorizer.init();
	} catch (java.lang.InstantiationException ie) {
		Log.println("failed to instantiate " + ie);
	} catch (java.lang.IllegalAccessException iae) {
		Log.println("failed to instantiate (IllegalAccessException) " + iae);
	} catch (ClassNotFoundException cnfe) {
		Log.println("failed to load provider for " + module);
	}
}

private boolean doAuthorization(String authorization) {
	/** this only performs basic authentication 
	  * if in the header we see "Basic"
	  */
	int index = authorization.indexOf("Basic");
	if (index == -1) 
		return false;
	/** otherwise, get and decode the rest of the string */
	String out = authorization.substring(index+6);
	try {
		Base64Decoder b64d = new Base64Decoder(out);
		out = b64d.processString();
		} catch (Base64FormatException b64f) {
		Log.println("Invalid BASE64 encoding of credentials");
		return false;
		}

	index = out.indexOf(':');
	// Requires a nonempty user name and a nonempty password around the first colon.
	if (index<=0 || index+1>=out.length()) {
		Log.println("Invalid credentials syntax");
		return false;
		}
	String username = out.substring(0,index);
	String password = out.substring(index+1);
	/* now assert the authentication information */
	if (authorizer==null)
		loadAuthorizer();
	if (authorizer==null) {
		Log.println("Authorization module not found");
		return false;
		}
	return authorizer.authenticate(username,password);
}

/**
 * Without a loadable authorizer, OPTIONS is treated as needing no login.
 */
private boolean optionsRequireLogin() {
	if (authorizer==null)
		loadAuthorizer();
	if (authorizer==null) {
		Log.println("Authorization module not found");
		return false;
		}
	return authorizer.optionsRequireLogin();
}
}
