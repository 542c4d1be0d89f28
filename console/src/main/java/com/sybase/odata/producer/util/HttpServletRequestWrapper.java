package com.sybase.odata.producer.util;

import com.sybase.odata.producer.odata.ODataException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.servlet.http.HttpServletRequest;

/**
 * This class wraps a HttpServletRequest to insulate the producer from the 
 * HttpServlet classes.
 */
public class HttpServletRequestWrapper implements RequestWrapper {

    private HttpServletRequest request;
    private MultivaluedMap<String, String> queryParams;
    private String requestEncoding;
    private String requestCharset;
    private String responseEncoding;
    private String responseCharset;
    
    /**
     * Throws URISyntaxException when the request URL plus its query string is not a valid URI.
     */
    public HttpServletRequestWrapper(HttpServletRequest request) throws URISyntaxException{
        URI baseURI;
        String completeRequestURL;
        String queryString;

        queryString = request.getQueryString();
        if(queryString == null) {
            completeRequestURL = request.getRequestURL().toString();
        } else {
            completeRequestURL = request.getRequestURL().toString() + "?" + queryString;
        }

        baseURI = new URI(completeRequestURL);

        this.request = request;
        if(queryString != null) {
            // Query parameters come from the parsed URI's raw query, split first and then decoded;
            // when there is no query string the map is empty, never null.
            this.queryParams = URIBuilder.buildDecodedQueryMap(baseURI.getRawQuery());    
        } else {
            this.queryParams = new MultivaluedMap<String, String>();
        }
        
        // Defaults used until validateContentEncodingsAndCharsets runs, so an early error response
        // can still be written.
        this.responseCharset = Constants.UTF8;
        this.responseEncoding = Constants.IDENTITY_ENCODING;
    }
    
    /**
     * Validate that the content encodings applied to both the request and
     * response are acceptable given the content type. In doing so parse,
     * the addition headers information.
     * 
     * Note: This method call must be called in the appropriate verb methods
     * before any attempt is made to read the request body.
     * 
     * @throws ODataException
     * This exception is thrown if the verb's content is unacceptable and the
     * corresponding HTTP response should be given in preference to any other
     * response. 
     */
    @Override
    public void validateContentEncodingsAndCharsets() throws ODataException{
        // One set is used both to check Accept-Encoding and to check Content-Encoding.
        HashSet<String> acceptableEncodings = getAcceptableEncodings();
        
        // Validating Accept-Encoding this has to be done first to ensure that
        // the error is returned in correct encoding.
        this.responseEncoding = validateResponseEncoding(acceptableEncodings, 
                                                                this.getHeader(Constants.HTTP_ACCEPT_ENCODING));
        
        if(this.responseEncoding == null){
            // Reset to identity before throwing, so the 406 error body is sent without
            // compression.
            this.responseEncoding = Constants.IDENTITY_ENCODING;
            throw new ODataException(HttpStatus.NOT_ACCEPTABLE, 
                                    30160);
        }
        
        // Validating Accept-Charset
        this.responseCharset = validateResponseCharset(this.getHeader(Constants.HTTP_ACCEPT_CHARSET));
        
        if(this.responseCharset == null){
            // Reset to UTF-8 so the 406 error body is written in a charset that is known to work.
            this.responseCharset = Constants.UTF8;
            throw new ODataException(HttpStatus.NOT_ACCEPTABLE,
                                    30161);
        }
        
        // Validating Content-Encoding
        this.requestEncoding = this.getHeader(Constants.HTTP_CONTENT_ENCODING);
        
        // Now the encoding is found if it is valid then used otherwise throw
        // 415 error.
        if(this.requestEncoding == null){
            // A missing Content-Encoding header means the body is not compressed.
            this.requestEncoding = Constants.IDENTITY_ENCODING;
        }
        
        // Lower-cased so that "GZIP" or "Deflate" still match entries in the set.
        this.requestEncoding = this.requestEncoding.toLowerCase();
        
        // If the content encoding is not in the list of acceptable encodings
        // then throw a 415 error (indicating a problem with the media type)
        if(!acceptableEncodings.contains(this.requestEncoding)){
            throw new ODataException(HttpStatus.UNSUPPORTED_MEDIA_TYPE,
                    30162, this.requestEncoding);
        }
        
        // Finally check that the request charset is valid
        this.requestCharset = CharsetUtil.getRequestCharset(this.request.getHeader(Constants.HTTP_CONTENT_TYPE));
    
        // Must be checked before getReader is used, because InputStreamReader throws when the
        // charset name is not supported.
        if(!Charset.isSupported(this.requestCharset)){
            throw new ODataException(HttpStatus.UNSUPPORTED_MEDIA_TYPE,
                    30139, this.requestCharset);
        }
    }
    
    /**
     * Return the list of acceptable encodings that the producer can manage.
     * 
     * @return
     * The list of acceptable encodings.
     */
    public static HashSet<String> getAcceptableEncodings(){
       HashSet<String> retSet = new HashSet<String>();
       
       retSet.add(Constants.IDENTITY_ENCODING);
       retSet.add(Constants.GZIP_ENCODING);
       retSet.add(Constants.DEFLATE_ENCODING);
       
       return retSet;
    }
    
    /**
     * Returns the most appropriate response encoding based on acceptable encodings
     * and preferred encoding.
     * 
     * If none of the acceptable encodings are requested then null will be 
     * returned.
     * 
     * @param requestedEncodings
     * A comma separated list of acceptable encodings ordered by preference,
     * possibly with qvalues indicating the applicable weight for each response
     * acceptability. As specified in RFC2616.
     * 
     * @param acceptable
     * A HashSet containing acceptable encodings.   
     * 
     * @return
     * The chosen encoding for the response.
     */
    public static String validateResponseEncoding(HashSet<String> acceptable, String requestedEncodings){
        return CharsetUtil.getResponseEncoding(requestedEncodings, acceptable, Constants.PRODUCER_PREFERRED_ENCODING);
    }

    /**
     * Returns the highest weighted charset as described within the provided
     * Accept-Charset header value.
     * 
     * @param requestedCharset
     * The Accept-Charset header value of the request.
     * 
     * @return
     * The highest weighted supported charset otherwise null.
     */
    public static String validateResponseCharset(String requestedCharset){
        String responseCharset = CharsetUtil.getResponseCharset(requestedCharset, Constants.PRODUCER_DEFAULT_CHARSET);
   
        // The chosen charset is returned only when this JVM supports it; null tells the caller to
        // answer 406.
        if((responseCharset == null) || !(Charset.isSupported(responseCharset))){
            responseCharset = null;
        }
        
        return responseCharset;
    }
    
    /**
     * Get the response charset accepted by the request.
     * 
     * @return
     * The response charset accepted by the request.
     */
    @Override
    public String getResponseCharset(){
        return this.responseCharset;
    }
    
    /**
     * Get the response encoding accepted by the request.
     * 
     * @return
     * The response encoding accepted by the request.
     */
    @Override
    public String getResponseEncoding(){
        return this.responseEncoding;
    }
    
    @Override
    public String getRequestCharset()
    {
        return this.requestCharset;
    }
    
    @Override
    public String getRequestEncoding()
    {
        return this.requestEncoding;
    }
    
    @Override
    public int getContentLength()
    {
        return this.request.getContentLength();
    }
    
    /**
     * Returns a stream reader for the request.
     * 
     * This method is dependent upon the content encoding applied to the stream
     * and any charset.
     * 
     * @return
     * The stream reader for the request.
     * 
     * @throws IOException
     * If an error occurs whilst loading the request.
     */
    @Override
    public BufferedReader getReader() throws IOException {
        
        // requestEncoding is null until validateContentEncodingsAndCharsets has run;
        // equalsIgnoreCase with a null argument returns false, so the body is then read without
        // decompression.
        if (Constants.GZIP_ENCODING.equalsIgnoreCase(this.requestEncoding)) {
            return new BufferedReader(new InputStreamReader(
                            new GZIPInputStream(this.request.getInputStream()),
                            this.requestCharset));
        }
        
        if (Constants.DEFLATE_ENCODING.equalsIgnoreCase(this.requestEncoding)) {
            return new BufferedReader(new InputStreamReader(
                            new InflaterInputStream(this.request.getInputStream()),
                            this.requestCharset));
        }
        
        // Relies on requestCharset having been set during validation.
        return new BufferedReader(new InputStreamReader(this.request.getInputStream(),
                        this.requestCharset));
    }
    
    @Override
    public InputStream getInputStream() throws IOException {
        if (Constants.GZIP_ENCODING.equalsIgnoreCase(this.requestEncoding)) {
            return new GZIPInputStream(this.request.getInputStream());
        }
        
        if (Constants.DEFLATE_ENCODING.equalsIgnoreCase(this.requestEncoding)) {
            return new InflaterInputStream(this.request.getInputStream());
        }
        
        return this.request.getInputStream();
    }
    
    @Override
    public String getHeader(String header){
        return this.request.getHeader(header);
    }
    
    @Override
    public String getMethod(){
        return this.request.getMethod();
    }
    
    @Override
    public String getRequestURL(){
        return this.request.getRequestURL().toString();
    }
    
    @Override
    public String getContextPath(){
        return this.request.getContextPath();
    }
    
    @Override
    public String getQueryString(){
        return this.request.getQueryString();
    }
    
    @Override
    public String getScheme(){
        return this.request.getScheme();
    }
    
    @Override
    public MultivaluedMap<String, String> getParameterMap(){
        return this.queryParams;
    }
    
    /**
     * Validates the If-Match header: only a missing value or "*" is accepted.
     */
    @Override
    public void validateNoIfMatch() throws ODataException{
        String ifMatch = this.request.getHeader(Constants.HTTP_IF_MATCH);
        
        // The value is trimmed, so "  * " is accepted as the wildcard; any real ETag value is
        // rejected with 400.
        if(!(ifMatch == null || (ifMatch.trim()).equals(Constants.STAR))){
            throw new ODataException(HttpStatus.BAD_REQUEST,
                                    30158, 
                                    Constants.HTTP_IF_MATCH);
        }
    }

    /**
     * Validates that no If-None-Match header is present.
     */
    @Override
    public void validateNoIfNoneMatch() throws ODataException{
        // Any If-None-Match value is rejected with 400, even "*".
        if(this.request.getHeader(Constants.HTTP_IF_NONE_MATCH) != null)
        {
            throw new ODataException(HttpStatus.BAD_REQUEST,
                                    30158, 
                                    Constants.HTTP_IF_NONE_MATCH);
        }
    }
}
