/*
 * Records the text of Src, Link, Error and Id elements, in either first-letter case, by setting a
 * flag on the AdParser at the start tag. The next characters callback passes its text to
 * AdParser.addUrl and clears the flag. Only the first text chunk after each such tag is kept, and
 * the order in which these elements appear fixes the vector indices that setTopAd and setBottomAd
 * read.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

 final  class AdXmlHandler extends DefaultHandler{

	private AdParser adParser;
	AdXmlHandler(AdParser parser)
	{
		adParser = parser;
	}


	/**
	 * Any other element name leaves every flag untouched.
	 */
	public final void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if(qName.equals("Src")||qName.equals("src")){
			adParser.inSrc=true;
		}
		else if(qName.equals("Link")||qName.equals("link")){
			adParser.inLink=true;
				
		}
		else if(qName.equals("Error")||qName.equals("error")){
			adParser.inError=true;
				
		}
		else if(qName.equals("Id")||qName.equals("id")){
			adParser.inId=true;
				
		}
	}
	
	public final void characters(char[] ch, int start, int length){
		             
        // The flags are tested in this fixed order, and each branch clears its own flag so later
        // text is ignored until the next matching start tag.
        if (adParser.inSrc) {
        	String text = (new String(ch, start, length));
        	AdParser.addUrl(adParser,text);
      
			adParser.inSrc = false;
			
        } else if (adParser.inLink) {
        	String text = (new String(ch, start, length));
        	AdParser.addUrl(adParser,text);
			adParser.inLink = false;	
			
        }else if (adParser.inError) {
        	String text = (new String(ch, start, length));
        	AdParser.addUrl(adParser,text);
			adParser.inError = false;	
			
        }else if (adParser.inId) {
        	String text = (new String(ch, start, length));
        	AdParser.addUrl(adParser,text);
			adParser.inId = false;	
			
        }
		
		
	}
	
	
}
