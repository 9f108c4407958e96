/*
 * Turns an XML ad reply into the shared ad state in AdDisplay. The constructor only stores the
 * XML, and parse does the work. parse feeds the XML to AdXmlHandler, which passes the text of each
 * Src, Link, Error or Id element to addUrl. addUrl appends the raw text to urls and a
 * redirect-resolved copy to values, so index n of both vectors refers to the same element.
 * setTopAd then reads entries 0 to 2 and setBottomAd entries 3 to 5, downloading and scaling
 * images over the network on the calling thread.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public final class AdParser {

	private String xmlData;
	
	/**
	 * Resolved text, one entry per recorded element in document order; urls holds the same entries
	 * before resolution.
	 */
	private Vector values;
	private Vector urls;
	/**
	 * Set by AdXmlHandler.startElement and cleared as soon as one text chunk for that element is
	 * recorded.
	 */
	boolean inSrc=false;
	boolean inLink=false;
	boolean inError=false;
	boolean inId=false;
	/**
	 * Static, so the click handlers in AdDisplay can read the ids after parsing; both stay "0"
	 * until an ad with three or six values is parsed.
	 */
	public static String topAdId="0";
	public static String bottomAdId="0";

	/**
	 * alertHandler and adScreen are not stored; errors are reported through AdDisplay.alertHandler
	 * instead.
	 */
	public AdParser(String xmlData, AlertHandler alertHandler,AdDisplay adScreen){
		
		values = new Vector();
		urls = new Vector();
		this.xmlData=new String(xmlData);		
		
	}
	/**
	 * Text not starting with "http", such as plain ad text or "No Image", comes back unchanged
	 * without a network call. Only one redirect hop is followed.
	 */
	private static String resolveUrl(String oldUrl){
	HttpConnection httpConnection = null;
	try {		
		if (!oldUrl.startsWith("http"))
			return oldUrl;
		httpConnection=(HttpConnection) Connector.open(oldUrl);
		int res=httpConnection.getResponseCode();
		// Only a 302 response is followed, by returning its Location header; every other code, and
		// any error, returns the input URL.
		if(res==HttpConnection.HTTP_MOVED_TEMP) {
		System.out.println("OldUrl = "+oldUrl);	
		String location = httpConnection.getHeaderField("location");
		  httpConnection.close();
		  return location;
		}
		else{
			httpConnection.close();
			return oldUrl;
		}
		
	}catch (Exception e) {
		System.out.println("Exception in ActualUrlOfAdd = "+e);	
		try {
			if (httpConnection != null)
				httpConnection.close();
		} catch (Exception e2) {
		}
		return oldUrl;
	}
	
}
	/**
	 * Synchronized so two parses on the same parser cannot interleave appends to the shared
	 * vectors.
	 */
	public final synchronized void parse(){ 
		try {
			// Create a SAXParserFactory.
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Create a new SAXParser.
			SAXParser parser = spf.newSAXParser();
			// The vectors and flags are cleared so a second parse of the same parser starts from
			// index 0.
			values.removeAllElements();
			urls.removeAllElements();
			inSrc=false;
			inLink=false;
			inError=false;
			inId=false;
		
			AdXmlHandler handler = new AdXmlHandler(this);
			// Encodes with the platform default charset before the parser decodes it again.
			byte[] b1=xmlData.getBytes();
			ByteArrayInputStream bain=new ByteArrayInputStream(b1);
			InputSource inps_1=new InputSource(bain);
			parser.parse(inps_1, handler);			
			// Runs only if the whole document parsed; a parse exception skips both and shows an
			// alert.
			setTopAd();
			setBottomAd();
							    
		} catch (Exception e) {
		System.out.println("Exception in characters Stautus parser "+e);	
		System.out.println(e.getMessage());
		e.printStackTrace();
		AdDisplay.alertHandler.showAlert("Exception in parsing ",e.toString()) ;	
		return;
		}
	}
	/**
	 * The top ad uses values[0] (image URL or text), urls[1] (target) and values[2] (id). Fewer
	 * than three values leave it as it was; any exception ends in an alert.
	 */
	private void setTopAd() {

		try{
	    
		if (values.size()<3)
			return;		
		String topImageUrl=values.elementAt(0).toString();		
		topAdId= values.elementAt(2).toString();
		
		// Only the "http:" prefix counts as an image URL; any other text except "No Image" is
		// shown as text.
		if (topImageUrl.startsWith("http:")) {
		    Image image=loadImage(topImageUrl);			
			if(image!=null)	{		
			// Every downloaded image is forced to 20 pixels narrower than the screen and 23 pixels
			// high.
			image = AdDisplay.scaleImage(image, MainCanvas.screenWidth-20,23);				
			AdDisplay.topImage=image;
			}
			else {
				// When the download fails, the bar falls back to fixed text so it stays clickable.
				AdDisplay.topImage=null;
				AdDisplay.topText="VIEW ADS";
			}
		}
		else if (!topImageUrl.equals("No Image")){
			AdDisplay.topImage=null;

			AdDisplay.topText=topImageUrl;
		}
		// The target comes from urls, which holds the raw text before redirect resolution.
		AdDisplay.topTarget=urls.elementAt(1).toString();
	 	
		}catch (Exception e) {

			AdDisplay.alertHandler.showAlert("Exception in setTopAdd ",e.toString()) ;
		}
	}


   /**
    * Mirrors setTopAd for entries 3 to 5, needing at least six values: image or text at 3, target
    * from urls at 4, id at 5.
    */
   private void setBottomAd() {

	   try{
    
		if (values.size()<6)
			return;
		String bottomImageUrl=values.elementAt(3).toString();
		bottomAdId= values.elementAt(5).toString();		
		if (bottomImageUrl.startsWith("http:")) {
			Image image=loadImage(bottomImageUrl);
			if(image!=null)	{			
				Image scaledImage =AdDisplay.scaleImage(image, MainCanvas.screenWidth-20,23);
				AdDisplay.bottomImage=scaledImage;
				}
			else {
				AdDisplay.bottomImage=null;
				AdDisplay.bottomText="VIEW ADS";
			}
			
		}
		else if (!bottomImageUrl.equals("No Image")){
			AdDisplay.bottomImage=null;
			AdDisplay.bottomText=bottomImageUrl;
							
		}
		
		AdDisplay.bottomTarget=urls.elementAt(4).toString();
		   }catch (Exception e) {
			   AdDisplay.alertHandler.showAlert("Exception in setBottomAdd ",e.toString()) ;
	}
	}


    /**
     * Returns null on any failure, so callers treat null as "no image".
     */
    private static Image loadImage(String url) {

		DataInputStream dis = null; 
   
		ContentConnection conn = null;        
        try {			 	
            conn = (ContentConnection)Connector.open(url);
            Image image = null;
            ByteArrayOutputStream bout = null;
            try {
                        dis =conn.openDataInputStream(); 
            			System.out.println("getImage debug 1 load images from= "+url);
                        int length;
                        byte[] data;
                        // When the length is unknown the body is read byte by byte until end of
                        // stream. Otherwise it is read in 1024-byte chunks up to the declared
                        // length; a 2500-byte body takes 1024, 1024 and then 452.
                        if ((length = (int) conn.getLength()) == -1) {
                                bout = new ByteArrayOutputStream();           
                                int ch;
                                while ((ch = dis.read()) != -1) {   // (-1 = eof)
                         bout.write(ch);
                                }
                                data = bout.toByteArray();
                                bout.close();
                        } else {
                                bout = new ByteArrayOutputStream();
                                byte[] buf = new byte[1024];
                                int total = 0;
                                int n;
                                while (total < length
                                        && (n = dis.read(buf, 0, Math.min(buf.length, length - total))) != -1) {
                                        bout.write(buf, 0, n);
                                        total += n;
                                }
                                // A body shorter than its declared length throws, which ends in
                                // the null return below.
                                if (total < length) {
                                        throw new EOFException();
                                }
                                data = bout.toByteArray();
                                bout.close();
                        }
                
                        image = Image.createImage(data, 0, data.length);
                   
                } finally {       
               
                    // The stream and connection are closed whether or not decoding succeeded.
                    if (dis!=null) {
                            dis.close();
                    }
                    if (conn!=null) {
                            conn.close();
                    }
                    if(bout!=null){
                    	bout.close();
                    }
                }
            if (image == null) {
                    return null;
            }else
            	return image;           
           
        } catch (IOException ioe) {
        	ioe.printStackTrace();
        	return null;
        }catch (Exception ioe) {
        	ioe.printStackTrace();
        	  return null;
        }
    }
	
	/**
	 * Called once for each recorded element. A '*' becomes '?', so "a.aspx*id=1" is stored as
	 * "a.aspx?id=1" before both copies are appended.
	 */
	static void addUrl(AdParser parser,String text) {
		try{
			text=text.replace('*','?');
			parser.urls.addElement(text);			
			String resolvedUrl=AdParser.resolveUrl(text);
		parser.values.addElement(resolvedUrl);		
		}catch (Exception e) {
			System.out.println("Exception in  addInVector ------------------    = "+e);
		}	
	
		
		
	}
	
}
