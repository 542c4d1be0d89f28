package com.welredex.errorreporting;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für anonymous complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="vendor" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="product" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="application" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="application_version_major" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="application_version_minor" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="application_version_patch" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="application_version_build" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="module" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="module_version_major" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="module_version_minor" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="module_version_patch" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="module_version_build" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="operating_system" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="locale" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="stack_trace" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="system_properties" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="error_log" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="customer_comment" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="customer_id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="charset" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="stats_log" type="{http://www.w3.org/2001/XMLSchema}base64Binary" />
 *       &lt;attribute name="crash_log" type="{http://www.w3.org/2001/XMLSchema}base64Binary" />
 *       &lt;attribute name="mini_dump" type="{http://www.w3.org/2001/XMLSchema}base64Binary" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "error_report")
public class ErrorReport {

    @XmlAttribute(name = "vendor", required = true)
    protected String                    vendor;

    @XmlAttribute(name = "product", required = true)
    protected String                    product;

    @XmlAttribute(name = "application", required = true)
    protected String                    application;

    /**
     * These are primitive ints, so a missing attribute reads as 0 when no schema is checked. The
     * module versions are Integer and read as null instead.
     */
    @XmlAttribute(name = "application_version_major", required = true)
    protected int                       applicationVersionMajor;

    @XmlAttribute(name = "application_version_minor", required = true)
    protected int                       applicationVersionMinor;

    @XmlAttribute(name = "application_version_patch", required = true)
    protected int                       applicationVersionPatch;

    @XmlAttribute(name = "application_version_build", required = true)
    protected int                       applicationVersionBuild;

    @XmlAttribute(name = "module")
    protected String                    module;

    /**
     * The module attributes are optional. Each module version is null when the attribute is
     * absent, so callers must check before unboxing.
     */
    @XmlAttribute(name = "module_version_major")
    protected Integer                   moduleVersionMajor;

    @XmlAttribute(name = "module_version_minor")
    protected Integer                   moduleVersionMinor;

    @XmlAttribute(name = "module_version_patch")
    protected Integer                   moduleVersionPatch;

    @XmlAttribute(name = "module_version_build")
    protected Integer                   moduleVersionBuild;

    @XmlAttribute(name = "operating_system", required = true)
    protected String                    operatingSystem;

    @XmlAttribute(name = "locale")
    protected String                    locale;

    /**
     * The text blocks both viewers display. Each is null when its attribute is absent.
     */
    @XmlAttribute(name = "stack_trace")
    protected String                    stackTrace;

    @XmlAttribute(name = "system_properties")
    protected String                    systemProperties;

    @XmlAttribute(name = "error_log")
    protected String                    errorLog;

    @XmlAttribute(name = "customer_comment")
    protected String                    customerComment;

    @XmlAttribute(name = "customer_id")
    protected String                    customerId;

    /**
     * Kept only as text. Nothing shown here uses it to decode the binary fields.
     */
    @XmlAttribute(name = "charset")
    protected String                    charset;

    /**
     * base64Binary attributes, which JAXB decodes into raw bytes on unmarshal and encodes again on
     * marshal.
     */
    @XmlAttribute(name = "stats_log")
    protected byte[]                    statsLog;

    @XmlAttribute(name = "crash_log")
    protected byte[]                    crashLog;

    @XmlAttribute(name = "mini_dump")
    protected byte[]                    miniDump;

    /**
     * Ruft den Wert der vendor-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getVendor() {
        return vendor;
    }

    /**
     * Legt den Wert der vendor-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setVendor(String value) {
        this.vendor = value;
    }

    /**
     * Ruft den Wert der product-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getProduct() {
        return product;
    }

    /**
     * Legt den Wert der product-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setProduct(String value) {
        this.product = value;
    }

    /**
     * Ruft den Wert der application-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getApplication() {
        return application;
    }

    /**
     * Legt den Wert der application-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setApplication(String value) {
        this.application = value;
    }

    /**
     * Ruft den Wert der applicationVersionMajor-Eigenschaft ab.
     *
     */
    public int getApplicationVersionMajor() {
        return applicationVersionMajor;
    }

    /**
     * Legt den Wert der applicationVersionMajor-Eigenschaft fest.
     *
     */
    public void setApplicationVersionMajor(int value) {
        this.applicationVersionMajor = value;
    }

    /**
     * Ruft den Wert der applicationVersionMinor-Eigenschaft ab.
     *
     */
    public int getApplicationVersionMinor() {
        return applicationVersionMinor;
    }

    /**
     * Legt den Wert der applicationVersionMinor-Eigenschaft fest.
     *
     */
    public void setApplicationVersionMinor(int value) {
        this.applicationVersionMinor = value;
    }

    /**
     * Ruft den Wert der applicationVersionPatch-Eigenschaft ab.
     *
     */
    public int getApplicationVersionPatch() {
        return applicationVersionPatch;
    }

    /**
     * Legt den Wert der applicationVersionPatch-Eigenschaft fest.
     *
     */
    public void setApplicationVersionPatch(int value) {
        this.applicationVersionPatch = value;
    }

    /**
     * Ruft den Wert der applicationVersionBuild-Eigenschaft ab.
     *
     */
    public int getApplicationVersionBuild() {
        return applicationVersionBuild;
    }

    /**
     * Legt den Wert der applicationVersionBuild-Eigenschaft fest.
     *
     */
    public void setApplicationVersionBuild(int value) {
        this.applicationVersionBuild = value;
    }

    /**
     * Ruft den Wert der module-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getModule() {
        return module;
    }

    /**
     * Legt den Wert der module-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setModule(String value) {
        this.module = value;
    }

    /**
     * Ruft den Wert der moduleVersionMajor-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getModuleVersionMajor() {
        return moduleVersionMajor;
    }

    /**
     * Legt den Wert der moduleVersionMajor-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setModuleVersionMajor(Integer value) {
        this.moduleVersionMajor = value;
    }

    /**
     * Ruft den Wert der moduleVersionMinor-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getModuleVersionMinor() {
        return moduleVersionMinor;
    }

    /**
     * Legt den Wert der moduleVersionMinor-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setModuleVersionMinor(Integer value) {
        this.moduleVersionMinor = value;
    }

    /**
     * Ruft den Wert der moduleVersionPatch-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getModuleVersionPatch() {
        return moduleVersionPatch;
    }

    /**
     * Legt den Wert der moduleVersionPatch-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setModuleVersionPatch(Integer value) {
        this.moduleVersionPatch = value;
    }

    /**
     * Ruft den Wert der moduleVersionBuild-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getModuleVersionBuild() {
        return moduleVersionBuild;
    }

    /**
     * Legt den Wert der moduleVersionBuild-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setModuleVersionBuild(Integer value) {
        this.moduleVersionBuild = value;
    }

    /**
     * Ruft den Wert der operatingSystem-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOperatingSystem() {
        return operatingSystem;
    }

    /**
     * Legt den Wert der operatingSystem-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOperatingSystem(String value) {
        this.operatingSystem = value;
    }

    /**
     * Ruft den Wert der locale-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Legt den Wert der locale-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLocale(String value) {
        this.locale = value;
    }

    /**
     * Ruft den Wert der stackTrace-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getStackTrace() {
        return stackTrace;
    }

    /**
     * Legt den Wert der stackTrace-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setStackTrace(String value) {
        this.stackTrace = value;
    }

    /**
     * Ruft den Wert der systemProperties-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSystemProperties() {
        return systemProperties;
    }

    /**
     * Legt den Wert der systemProperties-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSystemProperties(String value) {
        this.systemProperties = value;
    }

    /**
     * Ruft den Wert der errorLog-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getErrorLog() {
        return errorLog;
    }

    /**
     * Legt den Wert der errorLog-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setErrorLog(String value) {
        this.errorLog = value;
    }

    /**
     * Ruft den Wert der customerComment-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCustomerComment() {
        return customerComment;
    }

    /**
     * Legt den Wert der customerComment-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCustomerComment(String value) {
        this.customerComment = value;
    }

    /**
     * Ruft den Wert der customerId-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * Legt den Wert der customerId-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCustomerId(String value) {
        this.customerId = value;
    }

    /**
     * Ruft den Wert der charset-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCharset() {
        return charset;
    }

    /**
     * Legt den Wert der charset-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCharset(String value) {
        this.charset = value;
    }

    /**
     * Ruft den Wert der statsLog-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getStatsLog() {
        // Returns the stored array itself, so changes by the caller show up in this report.
        return statsLog;
    }

    /**
     * Legt den Wert der statsLog-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setStatsLog(byte[] value) {
        // Stores the given array without copying; the cast has no effect.
        this.statsLog = value;
    }

    /**
     * Ruft den Wert der crashLog-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getCrashLog() {
        return crashLog;
    }

    /**
     * Legt den Wert der crashLog-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setCrashLog(byte[] value) {
        // Stores the given array without copying. Later changes by the caller show up here.
        this.crashLog = value;
    }

    /**
     * Ruft den Wert der miniDump-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getMiniDump() {
        return miniDump;
    }

    /**
     * Legt den Wert der miniDump-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setMiniDump(byte[] value) {
        // Stores the given array without copying. Later changes by the caller show up here.
        this.miniDump = value;
    }

}
