/*
 * Holds a parsed doc comment's leading text and its tags, and renders them either as an XML DOM
 * tree or as plain text. getDocument builds a COMMENT root with a TEXT child and, when tags is
 * non-null, a TAGS child holding one TAG/NAME/VALUE group per tag. getTagName turns each raw tag
 * name into a label from the resource bundle. toString joins the text and each tag's own string,
 * one per line.
 */
package com.sybase.sqldoc.jcc.comment;

import com.sybase.sqldoc.SQLDocResourcesBase;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Comment {
   /* contents before tag(s) */
   public String text;
   /**
    * When null, no TAGS element is written; an empty array still yields an empty TAGS element.
    */
   public CommentTag[] tags;

   public Document getDocument() {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = null;
      Document doc = null;
      try {
         builder = factory.newDocumentBuilder();
         doc = builder.newDocument();
         Element comment = doc.createElement("COMMENT");
         Element text = doc.createElement("TEXT");
         comment.appendChild(text);
         // A null text becomes empty CDATA, so TEXT is always present.
         text.appendChild(doc.createCDATASection(this.text==null?"":this.text));
         if (null != tags) {
            Element tags = doc.createElement("TAGS");
            comment.appendChild(tags);
            for (CommentTag tag : this.tags) {
               Element t = doc.createElement("TAG");
               Element name = doc.createElement("NAME");
               Element value = doc.createElement("VALUE");
               name.appendChild(doc.createTextNode(getTagName(tag)));
               value.appendChild(doc.createCDATASection(tag.text));
               t.appendChild(name);
               t.appendChild(value);
               tags.appendChild(t);
            }
         }
         doc.appendChild(comment);
      } catch (ParserConfigurationException e) {
         // no document builder available: null is returned
      }
      return doc;
   }
   private String getTagName(CommentTag commentTag) {
      SQLDocResourcesBase resources = SQLDocResourcesBase.getBundle();
      String name = commentTag.name;
   // tag names with an empty space (e.g. "@param ") will
   // not match any of the strings below.
      if (name.endsWith(" ")) {
         // Only one trailing space is stripped, so "@param  " with two spaces keeps one and
         // matches nothing.
         name = name.substring(0, name.length()-1);
      }
      // Matching ignores case, so "@PARAM" gets the same label as "@param".
      if ("@param".equalsIgnoreCase(name)) {
         return resources.get("PARAMETER_TAG");
      } else if ("@author".equalsIgnoreCase(name)) {
         return resources.get("AUTHOR_TAG");
      } else if ("@exception".equalsIgnoreCase(name)) {
         return resources.get("EXCEPTION_TAG");
      } else if ("@httpvar".equalsIgnoreCase(name)) {
         return resources.get("HTTPVAR_TAG");
      } else if ("@resultset".equalsIgnoreCase(name)) {
         return resources.get("RESULTSET_TAG");
      } else if ("@see".equalsIgnoreCase(name)) {
         return resources.get("SEE_TAG");
      } else if ("@return".equalsIgnoreCase(name)) {
         return resources.get("RETURN_TAG");
      } else if ("@version".equalsIgnoreCase(name)) {
         return resources.get("VERSION_TAG");
      }
      // Unknown tags lose their first character and gain a colon, e.g. "@since" gives "since:";
      // the name must be non-empty or substring throws.
      return name.substring(1) + ":";
   }
   public String toString() {
      StringBuffer result = new StringBuffer();
      // The separator is read on each call, so output follows the platform's line ending.
      String nl = System.getProperty("line.separator");
      result.append(text);
      result.append(nl);
      // As in getDocument, tags may be null and are then skipped.
      if (null != tags) {
         for (CommentTag t : tags) {
            result.append(t.toString());
            result.append(nl);
         }
      }
      return result.toString();
   }
}
