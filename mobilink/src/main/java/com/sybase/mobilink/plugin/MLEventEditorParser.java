/*
 * Splits SQL script text into tokens for an editor by running one combined regular expression over
 * the whole text. ReInit(Reader) reads the text into a buffer and builds a matcher over it; each
 * getNextToken call then finds the next match, takes which of the 13 capture groups matched as the
 * token kind, and stores the result in _token, where getToken, getCategory and the offset methods
 * read it. getCategory turns a kind into a category number and looks words up in a keyword set to
 * tell keywords from other names. Instances come only from getInstance, so every caller shares one
 * matcher and one current token, and ReInit(Reader) must run before any token or offset is asked
 * for.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.editor.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps all scan state in instance fields: the matcher position and the last matched token change
 * on every getNextToken call, so only one scan can be in progress at a time.
 */
public class MLEventEditorParser implements Parser {

	// comment and string patterns
	private String _singleLineComment = "//[^\n]*|\\-\\-[^\n]*";
	private String _multiLineComment = "/\\*.*?\\*/";
	private String _inMultiLineComment = "/\\*.*?$";
	private String _formalComment = "\u200B.*?\u200B";
	private String _inFormalComment = "\u200B.*?$";
	/**
	 * A single-quoted literal in which a doubled quote stays inside: for 'it''s' the opening quote
	 * and [^']*' take 'it' and the repeated group takes 's', so the whole text becomes one token.
	 */
	private String _string = "'(?:[^']*'(?:'[^']*')*)";
	/**
	 * Tried only after the closed-string alternative fails; characters other than a quote or
	 * backslash are taken possessively and each backslash takes the next character with it, and
	 * the match has to reach the end of the input.
	 */
	private String _openString = "'(?:[^'\\\\]++|\\\\.)*$";
	/**
	 * Double-quoted text on one line, closed lazily at the next double quote; a lone double quote
	 * matches no alternative, so find() skips over it.
	 */
	private String _identifierString = "\"[^\n]*?\"";

	// token patterns
	private String _punctuation = "\\(|\\)|\\{|\\}|\\[|\\]|;|,|\\.";
	private String _operators = "[=]|[>]|[<]|[!]|[~]|[?]|[:]|"
			+ "[=][=]|[<][=]|[>][=]|[!][=]|[|][|]|[&][&]|[+][+]|"
			+ "[+]|[-]|[*]|[/]|[&]|[|]|[\\^]|[%]|[<][<]|[>][>]|"
			+ "[>][>][>]|[+][=]|[\\-][=]|[*][=]|[/][=]|[&][=]|"
			+ "[|][=]|[\\^][=]|[%][=]|[<][<][=]|[>][>][=]|[>][>][>][=]";
	/**
	 * Starts with a letter, $ or _ and continues with word characters; these tokens (kind 9) are
	 * the only ones checked against _keywordHash.
	 */
	private String _words = "\\b[a-zA-Z$_]\\w*\\b";

	// whitespace and number patterns
	private String _whiteSpace = "\\s";
	/**
	 * A 0x or 0X prefix, hex digits and an optional long suffix, e.g. 0x1F or 0xffL.
	 */
	private String _hexNumber = "(?:[0][xX][0-9a-fA-F]+[lL]?)";
	/**
	 * Digits not followed by x, X, a dot or an exponent mark, then an optional type suffix; for 42
	 * or 42L the whole literal is matched.
	 */
	private String _wholeNumber = "(?:[0-9]+(?![xX.eE])[lLdDfF]?)";
	/**
	 * Needs at least one digit after the dot, e.g. .5 or 3.14 or 0.25f; for 0.25f the whole-number
	 * branch fails because 0 is followed by a dot, so this branch takes it.
	 */
	private String _decimalNumber = "(?:[0-9]*[.][0-9]+[dDfF]?)";
	/**
	 * Covers literals with an exponent, e.g. 1e10 or 7E+2: the whole-number branch rejects them
	 * because the digit is followed by e or E, and the decimal branch needs a dot.
	 */
	private String _exponentialNumber = "(?:(?:[0-9]*[.][0-9]+|[0-9]+[.]?[0-9]*)(?:[eE][+-]?[0-9]+)?[dDfF]?)";
	/**
	 * The branches are tried in the order listed, and the optional leading sign means a - or +
	 * directly before digits joins the number, so in a-1 the text -1 is one number token: this
	 * group is tried before the operators group.
	 */
	private String _number = "[+-]?(?:" + _hexNumber + "|" + _wholeNumber + "|"
			+ _decimalNumber + "|" + _exponentialNumber + ")";

	/**
	 * Last token matched by getNextToken; it stays null until the first match and keeps the
	 * previous token when a later find fails.
	 */
	private com.sybase.central.editor.Token _token;
	/**
	 * Given back by getNextToken, and by getToken before any match; its kind 99 is outside
	 * getCategory's cases, so it gets category 0.
	 */
	private com.sybase.central.editor.Token _blankToken;
	/**
	 * Created on first use by getInstance; the constructor is private, so this is the only place
	 * an instance is kept.
	 */
	private static MLEventEditorParser INSTANCE = null;

	/**
	 * Must equal the number of capturing groups in _pattern, since getNextToken checks groups 1 to
	 * this value; every inner group in the parts is written (?:...) so that this count holds.
	 */
	private static final int PATTERN_COUNT = 13;

	/**
	 * Compiled once in the constructor and reused by every ReInit call.
	 */
	private Pattern _pattern;
	/**
	 * Null until the first ReInit(Reader); every token and offset method reads its current match.
	 */
	private Matcher _matcher;

	/**
	 * Used as a set: only the keys are read. Keys must be lower case, because getCategory
	 * lower-cases a word before the lookup; the initial capacity of 700 leaves room for the
	 * several hundred entries put below.
	 */
	private HashMap<String, String> _keywordHash = new HashMap<String, String>(
			700);

	/**
	 * create an MLEventEditorParser
	 */
	private MLEventEditorParser() {

		// SQL keywords
		_keywordHash.put("select", "");
		_keywordHash.put("and", "");
		_keywordHash.put("or", "");
		_keywordHash.put("prepare", "");
		_keywordHash.put("commit", "");
		_keywordHash.put("rollback", "");
		_keywordHash.put("work", "");
		_keywordHash.put("into", "");
		_keywordHash.put("from", "");
		_keywordHash.put("where", "");

		_keywordHash.put("in", "");
		_keywordHash.put("contains", "");
		_keywordHash.put("between", "");
		_keywordHash.put("is", "");
		_keywordHash.put("not", "");
		_keywordHash.put("null", "");
		_keywordHash.put("some", "");
		_keywordHash.put("any", "");
		_keywordHash.put("exists", "");
		_keywordHash.put("like", "");
		_keywordHash.put("similar", "");
		_keywordHash.put("regexp", "");

		_keywordHash.put("if", "");
		_keywordHash.put("then", "");
		_keywordHash.put("else", "");
		_keywordHash.put("elseif", "");
		_keywordHash.put("endif", "");
		_keywordHash.put("group", "");
		_keywordHash.put("cube", "");
		_keywordHash.put("rollup", "");
		_keywordHash.put("grouping", "");
		_keywordHash.put("having", "");
		_keywordHash.put("order", "");
		_keywordHash.put("by", "");
		_keywordHash.put("delete", "");
		_keywordHash.put("current", "");
		_keywordHash.put("current_timestamp", "");
		_keywordHash.put("current_user", "");
		_keywordHash.put("alter", "");
		_keywordHash.put("table", "");
		_keywordHash.put("rename", "");
		_keywordHash.put("of", "");
		_keywordHash.put("update", "");
		_keywordHash.put("set", "");
		_keywordHash.put("setuser", "");
		_keywordHash.put("intersect", "");
		_keywordHash.put("except", "");
		_keywordHash.put("union", "");
		_keywordHash.put("insert", "");
		_keywordHash.put("values", "");
		_keywordHash.put("create", "");
		_keywordHash.put("sche", "");
		_keywordHash.put("authorization", "");
		_keywordHash.put("view", "");
		_keywordHash.put("add", "");
		_keywordHash.put("modify", "");
		_keywordHash.put("char", "");
		_keywordHash.put("integer", "");
		_keywordHash.put("smallint", "");
		_keywordHash.put("tinyint", "");
		_keywordHash.put("bit", "");
		_keywordHash.put("bigint", "");
		_keywordHash.put("unsigned", "");
		_keywordHash.put("decimal", "");
		_keywordHash.put("numeric", "");
		_keywordHash.put("float", "");
		_keywordHash.put("real", "");
		_keywordHash.put("double", "");
		_keywordHash.put("date", "");
		_keywordHash.put("precision", "");
		_keywordHash.put("varchar", "");
		_keywordHash.put("long", "");
		_keywordHash.put("user", "");
		_keywordHash.put("primary", "");
		_keywordHash.put("foreign", "");
		_keywordHash.put("key", "");
		_keywordHash.put("check", "");
		_keywordHash.put("for", "");
		_keywordHash.put("unique", "");
		_keywordHash.put("on", "");
		_keywordHash.put("asc", "");
		_keywordHash.put("desc", "");
		_keywordHash.put("as", "");
		_keywordHash.put("using", "");
		_keywordHash.put("distinct", "");
		_keywordHash.put("all", "");
		_keywordHash.put("option", "");
		_keywordHash.put("drop", "");
		_keywordHash.put("index", "");
		_keywordHash.put("grant", "");
		_keywordHash.put("revoke", "");
		_keywordHash.put("to", "");
		_keywordHash.put("identified", "");
		_keywordHash.put("privileges", "");
		_keywordHash.put("connect", "");
		_keywordHash.put("integrated", "");
		_keywordHash.put("kerberos", "");
		_keywordHash.put("login", "");
		_keywordHash.put("connection", "");
		_keywordHash.put("dba", "");
		_keywordHash.put("resource", "");
		_keywordHash.put("schedule", "");
		_keywordHash.put("with", "");
		_keywordHash.put("force", "");
		_keywordHash.put("hold", "");
		_keywordHash.put("lock", "");
		_keywordHash.put("mode", "");
		_keywordHash.put("dbspace", "");
		_keywordHash.put("share", "");
		_keywordHash.put("release", "");
		_keywordHash.put("named", "");
		_keywordHash.put("references", "");
		_keywordHash.put("match", "");
		_keywordHash.put("full", "");
		_keywordHash.put("cascade", "");
		_keywordHash.put("restrict", "");
		_keywordHash.put("default", "");

		_keywordHash.put("defaults", "");
		_keywordHash.put("natural", "");
		_keywordHash.put("inner", "");
		_keywordHash.put("join", "");
		_keywordHash.put("time", "");
		_keywordHash.put("timestamp", "");
		_keywordHash.put("comment", "");
		_keywordHash.put("column", "");
		_keywordHash.put("begin", "");
		_keywordHash.put("end", "");
		_keywordHash.put("subtransaction", "");
		_keywordHash.put("savepoint", "");
		_keywordHash.put("checkpoint", "");
		_keywordHash.put("validate", "");
		_keywordHash.put("temporary", "");
		_keywordHash.put("true", "");
		_keywordHash.put("false", "");
		_keywordHash.put("unknown", "");
		_keywordHash.put("escape", "");
		_keywordHash.put("binary", "");
		_keywordHash.put("varying", "");
		_keywordHash.put("first", "");
		_keywordHash.put("top", "");
		_keywordHash.put("bottom", "");
		_keywordHash.put("membership", "");
		_keywordHash.put("outer", "");
		_keywordHash.put("left", "");
		_keywordHash.put("right", "");
		_keywordHash.put("cross", "");
		_keywordHash.put("cast", "");
		_keywordHash.put("exclusive", "");
		_keywordHash.put("variable", "");
		_keywordHash.put("read", "");
		_keywordHash.put("only", "");
		_keywordHash.put("autoincrement", "");
		_keywordHash.put("statistics", "");
		_keywordHash.put("cache", "");
		_keywordHash.put("checkpointlog", "");
		_keywordHash.put("optimizer", "");
		_keywordHash.put("declare", "");
		_keywordHash.put("procedure", "");
		_keywordHash.put("function", "");
		_keywordHash.put("result", "");
		_keywordHash.put("resume", "");
		_keywordHash.put("trigger", "");
		_keywordHash.put("before", "");
		_keywordHash.put("after", "");
		_keywordHash.put("instead", "");
		_keywordHash.put("referencing", "");
		_keywordHash.put("when", "");
		_keywordHash.put("each", "");
		_keywordHash.put("row", "");
		_keywordHash.put("statement", "");
		_keywordHash.put("while", "");
		_keywordHash.put("case", "");
		_keywordHash.put("loop", "");
		_keywordHash.put("leave", "");
		_keywordHash.put("call", "");
		_keywordHash.put("old", "");
		_keywordHash.put("new", "");
		_keywordHash.put("sqlstate", "");
		_keywordHash.put("sqlcode", "");
		_keywordHash.put("open", "");
		_keywordHash.put("cursor", "");
		_keywordHash.put("close", "");
		_keywordHash.put("execute", "");
		_keywordHash.put("fetch", "");
		_keywordHash.put("last", "");
		_keywordHash.put("prior", "");
		_keywordHash.put("next", "");
		_keywordHash.put("relative", "");
		_keywordHash.put("absolute", "");
		_keywordHash.put("no", "");
		_keywordHash.put("dynamic", "");
		_keywordHash.put("scroll", "");
		_keywordHash.put("insensitive", "");
		_keywordHash.put("sensitive", "");
		_keywordHash.put("isolation", "");
		_keywordHash.put("level", "");
		_keywordHash.put("atomic", "");
		_keywordHash.put("do", "");
		_keywordHash.put("out", "");
		_keywordHash.put("inout", "");
		_keywordHash.put("value", "");
		_keywordHash.put("exception", "");
		_keywordHash.put("others", "");
		_keywordHash.put("signal", "");
		_keywordHash.put("resignal", "");
		_keywordHash.put("recompile", "");
		_keywordHash.put("print", "");
		_keywordHash.put("raiserror", "");
		_keywordHash.put("exec", "");
		_keywordHash.put("output", "");
		_keywordHash.put("break", "");
		_keywordHash.put("continue", "");
		_keywordHash.put("return", "");
		_keywordHash.put("returns", "");
		_keywordHash.put("save", "");
		_keywordHash.put("immediate", "");
		_keywordHash.put("message", "");
		_keywordHash.put("transaction", "");
		_keywordHash.put("global", "");
		_keywordHash.put("local", "");
		_keywordHash.put("preserve", "");
		_keywordHash.put("rows", "");
		_keywordHash.put("load", "");
		_keywordHash.put("unload", "");
		_keywordHash.put("truncate", "");
		_keywordHash.put("constraint", "");
		_keywordHash.put("constraints", "");
		_keywordHash.put("datatype", "");
		_keywordHash.put("quotes", "");
		_keywordHash.put("quote", "");
		_keywordHash.put("escapes", "");
		_keywordHash.put("format", "");

		_keywordHash.put("delimited", "");
		_keywordHash.put("comments", "");
		_keywordHash.put("introduced", "");
		_keywordHash.put("append", "");
		_keywordHash.put("strip", "");
		_keywordHash.put("rtrim", "");
		_keywordHash.put("ltrim", "");
		_keywordHash.put("both", "");
		_keywordHash.put("identity", "");
		_keywordHash.put("capability", "");
		_keywordHash.put("externlogin", "");
		_keywordHash.put("forward", "");
		_keywordHash.put("pctfree", "");
		_keywordHash.put("convert", "");
		_keywordHash.put("replicate", "");
		_keywordHash.put("off", "");
		_keywordHash.put("use", "");
		_keywordHash.put("varbinary", "");
		_keywordHash.put("publication", "");
		_keywordHash.put("remote", "");
		_keywordHash.put("subscription", "");
		_keywordHash.put("type", "");
		_keywordHash.put("info", "");
		_keywordHash.put("warning", "");
		_keywordHash.put("action", "");
		_keywordHash.put("console", "");
		_keywordHash.put("client", "");
		_keywordHash.put("address", "");
		_keywordHash.put("sent", "");
		_keywordHash.put("received", "");
		_keywordHash.put("reset", "");
		_keywordHash.put("send", "");
		_keywordHash.put("at", "");
		_keywordHash.put("every", "");
		_keywordHash.put("resend", "");
		_keywordHash.put("rereceive", "");
		_keywordHash.put("start", "");
		_keywordHash.put("synchronize", "");
		_keywordHash.put("synchronization", "");
		_keywordHash.put("definition", "");
		_keywordHash.put("template", "");
		_keywordHash.put("subscribe", "");
		_keywordHash.put("consolidate", "");
		_keywordHash.put("confirm", "");
		_keywordHash.put("publish", "");
		_keywordHash.put("publisher", "");
		_keywordHash.put("database", "");
		_keywordHash.put("passthrough", "");
		_keywordHash.put("stop", "");
		_keywordHash.put("encrypted", "");
		_keywordHash.put("compressed", "");
		_keywordHash.put("hidden", "");
		_keywordHash.put("clustered", "");
		_keywordHash.put("nonclustered", "");
		_keywordHash.put("virtual", "");
		_keywordHash.put("external", "");
		_keywordHash.put("internal", "");
		_keywordHash.put("name", "");
		_keywordHash.put("writetext", "");
		_keywordHash.put("readtext", "");

		_keywordHash.put("log", "");
		_keywordHash.put("bulk", "");
		_keywordHash.put("holdlock", "");
		_keywordHash.put("noholdlock", "");
		_keywordHash.put("verify", "");
		_keywordHash.put("tsequal", "");
		_keywordHash.put("resolve", "");
		_keywordHash.put("deallocate", "");
		_keywordHash.put("domain", "");
		_keywordHash.put("fillfactor", "");
		_keywordHash.put("maximum", "");
		_keywordHash.put("hash", "");
		_keywordHash.put("comparisons", "");
		_keywordHash.put("tries", "");
		_keywordHash.put("ignore_dup_key", "");
		_keywordHash.put("ignore_dup_row", "");
		_keywordHash.put("allow_dup_row", "");
		_keywordHash.put("sorted_data", "");
		_keywordHash.put("goto", "");
		_keywordHash.put("char_convert", "");
		_keywordHash.put("prefetch", "");
		_keywordHash.put("lru", "");
		_keywordHash.put("mru", "");
		_keywordHash.put("mirror", "");
		_keywordHash.put("respect", "");
		_keywordHash.put("ignore", "");
		_keywordHash.put("page", "");
		_keywordHash.put("size", "");
		_keywordHash.put("collation", "");
		_keywordHash.put("blank", "");
		_keywordHash.put("padding", "");
		_keywordHash.put("ase", "");

		_keywordHash.put("server", "");
		_keywordHash.put("compatible", "");
		_keywordHash.put("parallel", "");
		_keywordHash.put("path", "");
		_keywordHash.put("block", "");
		_keywordHash.put("notify", "");
		_keywordHash.put("existing", "");
		_keywordHash.put("error", "");
		_keywordHash.put("skip", "");
		_keywordHash.put("byte", "");
		_keywordHash.put("ascii", "");
		_keywordHash.put("filler", "");
		_keywordHash.put("datetime", "");
		_keywordHash.put("datetimeoffset", "");
		_keywordHash.put("prefix", "");
		_keywordHash.put("bcp", "");
		_keywordHash.put("shapefile", "");
		_keywordHash.put("factor", "");
		_keywordHash.put("blanks", "");
		_keywordHash.put("zeros", "");
		_keywordHash.put("status", "");
		_keywordHash.put("limit", "");
		_keywordHash.put("offset", "");
		_keywordHash.put("readonly", "");
		_keywordHash.put("nulls", "");
		_keywordHash.put("location", "");
		_keywordHash.put("write", "");
		_keywordHash.put("#IFDEF", "");
		_keywordHash.put("iq", "");
		_keywordHash.put("id", "");
		_keywordHash.put("native", "");
		_keywordHash.put("finish", "");
		_keywordHash.put("preview", "");
		_keywordHash.put("utilities", "");
		_keywordHash.put("main", "");
		_keywordHash.put("private", "");
		_keywordHash.put("command", "");
		_keywordHash.put("monitor", "");
		_keywordHash.put("allocate", "");
		_keywordHash.put("packetsize", "");
		_keywordHash.put("partial", "");
		_keywordHash.put("unenforced", "");
		_keywordHash.put("cancel", "");
		_keywordHash.put("hg", "");
		_keywordHash.put("hng", "");
		_keywordHash.put("lf", "");
		_keywordHash.put("ld", "");
		_keywordHash.put("fp", "");
		_keywordHash.put("cmp", "");
		_keywordHash.put("wd", "");
		_keywordHash.put("dttm", "");
		_keywordHash.put("readwrite", "");
		_keywordHash.put("relocate", "");
		_keywordHash.put("reserve", "");
		_keywordHash.put("space", "");
		_keywordHash.put("writeserver", "");
		_keywordHash.put("dbspacename", "");
		_keywordHash.put("decoupled", "");
		_keywordHash.put("transfer", "");
		_keywordHash.put("encapsulated", "");
		_keywordHash.put("word", "");
		_keywordHash.put("aes_decrypt", "");
		_keywordHash.put("move", "");
		_keywordHash.put("striping", "");
		_keywordHash.put("stripesizekb", "");
		_keywordHash.put("online", "");
		_keywordHash.put("offline", "");
		_keywordHash.put("multiplex", "");
		_keywordHash.put("#IFDEF", "");
		_keywordHash.put("logical", "");
		_keywordHash.put("#ENDIF", "");
		_keywordHash.put("host", "");
		_keywordHash.put("role", "");
		_keywordHash.put("reader", "");
		_keywordHash.put("writer", "");
		_keywordHash.put("coordinator", "");
		_keywordHash.put("assign", "");
		_keywordHash.put("included", "");
		_keywordHash.put("excluded", "");
		_keywordHash.put("active", "");
		_keywordHash.put("versions", "");
		_keywordHash.put("unpartition", "");
		_keywordHash.put("metadata", "");
		_keywordHash.put("split", "");
		_keywordHash.put("files", "");
		_keywordHash.put("dbspaces", "");
		_keywordHash.put("updatetime", "");
		_keywordHash.put("createtime", "");
		_keywordHash.put("commitid", "");
		_keywordHash.put("perms", "");
		_keywordHash.put("operator", "");
		_keywordHash.put("admin", "");
		_keywordHash.put("#ENDIF", "");
		_keywordHash.put("port", "");
		_keywordHash.put("high", "");
		_keywordHash.put("low", "");
		_keywordHash.put("file", "");
		_keywordHash.put("temp", "");
		_keywordHash.put("catalog", "");
		_keywordHash.put("store", "");
		_keywordHash.put("install", "");
		_keywordHash.put("remove", "");
		_keywordHash.put("java", "");
		_keywordHash.put("jar", "");
		_keywordHash.put("ejb", "");
		_keywordHash.put("class", "");
		_keywordHash.put("package", "");
		_keywordHash.put("retain", "");
		_keywordHash.put("classes", "");
		_keywordHash.put("compute", "");
		_keywordHash.put("hexadecimal", "");
		_keywordHash.put("upgrade", "");
		_keywordHash.put("jconnect", "");
		_keywordHash.put("checksum", "");
		_keywordHash.put("backup", "");
		_keywordHash.put("restore", "");
		_keywordHash.put("crc", "");
		_keywordHash.put("attended", "");
		_keywordHash.put("incremental", "");
		_keywordHash.put("since", "");
		_keywordHash.put("dbfile", "");
		_keywordHash.put("directory", "");
		_keywordHash.put("stacker", "");
		_keywordHash.put("session", "");
		_keywordHash.put("component", "");
		_keywordHash.put("language", "");
		_keywordHash.put("sets", "");
		_keywordHash.put("autostop", "");
		_keywordHash.put("unconditionally", "");
		_keywordHash.put("site", "");
		_keywordHash.put("data", "");
		_keywordHash.put("engine", "");
		_keywordHash.put("event", "");
		_keywordHash.put("handler", "");
		_keywordHash.put("hours", "");
		_keywordHash.put("minutes", "");
		_keywordHash.put("seconds", "");
		_keywordHash.put("days", "");
		_keywordHash.put("description", "");
		_keywordHash.put("disable", "");
		_keywordHash.put("enable", "");
		_keywordHash.put("consolidated", "");
		_keywordHash.put("wait", "");
		_keywordHash.put("reorganize", "");
		_keywordHash.put("utc", "");
		_keywordHash.put("express", "");
		_keywordHash.put("activ", "");
		_keywordHash.put("inactiv", "");
		_keywordHash.put("jdk", "");
		_keywordHash.put("algorithm", "");
		_keywordHash.put("decrypted", "");
		_keywordHash.put("decrypt", "");
		_keywordHash.put("optimization", "");
		_keywordHash.put("logging", "");
		_keywordHash.put("calibration", "");
		_keywordHash.put("calibrate", "");
		_keywordHash.put("waitfor", "");
		_keywordHash.put("delay", "");
		_keywordHash.put("inserting", "");
		_keywordHash.put("updating", "");
		_keywordHash.put("deleting", "");
		_keywordHash.put("xml", "");
		_keywordHash.put("raw", "");
		_keywordHash.put("auto", "");
		_keywordHash.put("explicit", "");
		_keywordHash.put("root", "");
		_keywordHash.put("over", "");
		_keywordHash.put("plan", "");
		_keywordHash.put("nolock", "");
		_keywordHash.put("paglock", "");
		_keywordHash.put("readcommitted", "");
		_keywordHash.put("readpast", "");
		_keywordHash.put("readuncommitted", "");
		_keywordHash.put("repeatableread", "");
		_keywordHash.put("repeatable", "");
		_keywordHash.put("committed", "");
		_keywordHash.put("uncommitted", "");
		_keywordHash.put("rowlock", "");
		_keywordHash.put("serializable", "");
		_keywordHash.put("tablock", "");
		_keywordHash.put("tablockx", "");
		_keywordHash.put("updlock", "");
		_keywordHash.put("xlock", "");
		_keywordHash.put("fastfirstrow", "");
		_keywordHash.put("input", "");
		_keywordHash.put("deterministic", "");
		_keywordHash.put("elements", "");
		_keywordHash.put("password", "");
		_keywordHash.put("pages", "");
		_keywordHash.put("bytes", "");
		_keywordHash.put("kb", "");
		_keywordHash.put("mb", "");
		_keywordHash.put("gb", "");
		_keywordHash.put("tb", "");
		_keywordHash.put("computes", "");
		_keywordHash.put("transactional", "");
		_keywordHash.put("density", "");
		_keywordHash.put("recursive", "");
		_keywordHash.put("lateral", "");
		_keywordHash.put("service", "");
		_keywordHash.put("secure", "");
		_keywordHash.put("url", "");
		_keywordHash.put("web", "");
		_keywordHash.put("resizing", "");
		_keywordHash.put("within", "");
		_keywordHash.put("partition", "");
		_keywordHash.put("range", "");
		_keywordHash.put("unbounded", "");
		_keywordHash.put("preceding", "");
		_keywordHash.put("following", "");
		_keywordHash.put("exclude", "");
		_keywordHash.put("ties", "");
		_keywordHash.put("window", "");
		_keywordHash.put("columns", "");
		_keywordHash.put("encoding", "");
		_keywordHash.put("debug", "");
		_keywordHash.put("namespace", "");
		_keywordHash.put("namespaces", "");
		_keywordHash.put("certificate", "");
		_keywordHash.put("batch", "");
		_keywordHash.put("proxy", "");
		_keywordHash.put("clientport", "");
		_keywordHash.put("header", "");
		_keywordHash.put("soapheader", "");
		_keywordHash.put("uniqueidentifier", "");
		_keywordHash.put("varbit", "");
		_keywordHash.put("conflict", "");
		_keywordHash.put("history", "");
		_keywordHash.put("materialized", "");
		_keywordHash.put("build", "");
		_keywordHash.put("refresh", "");
		_keywordHash.put("dependencies", "");
		_keywordHash.put("copy", "");
		_keywordHash.put("recover", "");
		_keywordHash.put("system", "");
		_keywordHash.put("tune", "");
		_keywordHash.put("writers", "");
		_keywordHash.put("snapshot", "");
		_keywordHash.put("scripted", "");
		_keywordHash.put("logscan", "");
		_keywordHash.put("upload", "");
		_keywordHash.put("download", "");
		_keywordHash.put("nchar", "");
		_keywordHash.put("nvarchar", "");
		_keywordHash.put("tracing", "");
		_keywordHash.put("attach", "");
		_keywordHash.put("detach", "");
		_keywordHash.put("without", "");
		_keywordHash.put("french", "");
		_keywordHash.put("accent", "");
		_keywordHash.put("inline", "");
		_keywordHash.put("simple", "");
		_keywordHash.put("national", "");
		_keywordHash.put("fresh", "");
		_keywordHash.put("stale", "");
		_keywordHash.put("disabled", "");
		_keywordHash.put("rebuild", "");
		_keywordHash.put("olap", "");
		_keywordHash.put("workload", "");
		_keywordHash.put("partner", "");
		_keywordHash.put("failover", "");
		_keywordHash.put("keep", "");
		_keywordHash.put("dense_rank", "");
		_keywordHash.put("text", "");
		_keywordHash.put("configuration", "");
		_keywordHash.put("term", "");
		_keywordHash.put("breaker", "");
		_keywordHash.put("stemmer", "");
		_keywordHash.put("stoplist", "");
		_keywordHash.put("minimum", "");
		_keywordHash.put("length", "");
		_keywordHash.put("prefilter", "");
		_keywordHash.put("postfilter", "");
		_keywordHash.put("populate", "");
		_keywordHash.put("merge", "");
		_keywordHash.put("matched", "");
		_keywordHash.put("writefile", "");
		_keywordHash.put("readfile", "");
		_keywordHash.put("openstring", "");
		_keywordHash.put("openxml", "");
		_keywordHash.put("content", "");
		_keywordHash.put("profile", "");
		_keywordHash.put("indexonly", "");
		_keywordHash.put("intersection", "");
		_keywordHash.put("apply", "");
		_keywordHash.put("manual", "");
		_keywordHash.put("methods", "");
		_keywordHash.put("readclientfile", "");
		_keywordHash.put("writeclientfile", "");
		_keywordHash.put("sql", "");
		_keywordHash.put("security", "");
		_keywordHash.put("invoker", "");
		_keywordHash.put("definer", "");
		_keywordHash.put("list", "");
		_keywordHash.put("partitions", "");
		_keywordHash.put("mark", "");
		_keywordHash.put("policy", "");
		_keywordHash.put("unlimited", "");
		_keywordHash.put("expiry", "");
		_keywordHash.put("environment", "");
		_keywordHash.put("scope", "");
		_keywordHash.put("object", "");
		_keywordHash.put("quiesce", "");
		_keywordHash.put("unquiesce", "");
		_keywordHash.put("databases", "");
		_keywordHash.put("replace", "");
		_keywordHash.put("change", "");
		_keywordHash.put("#IFDEF", "");
		_keywordHash.put("aggregate", "");
		_keywordHash.put("allowed", "");
		_keywordHash.put("required", "");
		_keywordHash.put("duplicate", "");
		_keywordHash.put("frame", "");
		_keywordHash.put("empty", "");
		_keywordHash.put("#ENDIF", "");
		_keywordHash.put("tables", "");
		_keywordHash.put("script", "");
		_keywordHash.put("version", "");
		_keywordHash.put("zone", "");
		_keywordHash.put("feature", "");
		_keywordHash.put("free", "");
		_keywordHash.put("elimination", "");
		_keywordHash.put("arbiter", "");
		_keywordHash.put("treat", "");
		_keywordHash.put("parent", "");
		_keywordHash.put("sequence", "");
		_keywordHash.put("nextval", "");
		_keywordHash.put("minvalue", "");
		_keywordHash.put("maxvalue", "");
		_keywordHash.put("increment", "");
		_keywordHash.put("cycle", "");
		_keywordHash.put("restart", "");
		_keywordHash.put("previous", "");
		_keywordHash.put("usage", "");
		_keywordHash.put("verbosity", "");
		_keywordHash.put("normal", "");
		_keywordHash.put("timeout", "");
		_keywordHash.put("angular", "");
		_keywordHash.put("coordinate", "");
		_keywordHash.put("earth", "");
		_keywordHash.put("linear", "");
		_keywordHash.put("measure", "");
		_keywordHash.put("organization", "");
		_keywordHash.put("planar", "");
		_keywordHash.put("round", "");
		_keywordHash.put("spatial", "");
		_keywordHash.put("transform", "");
		_keywordHash.put("unit", "");
		_keywordHash.put("final", "");
		_keywordHash.put("generic", "");
		_keywordHash.put("ngram", "");
		_keywordHash.put("ellipsoid", "");
		_keywordHash.put("semi", "");
		_keywordHash.put("major", "");
		_keywordHash.put("minor", "");
		_keywordHash.put("axis", "");
		_keywordHash.put("inverse", "");
		_keywordHash.put("flattening", "");
		_keywordHash.put("snap", "");
		_keywordHash.put("grid", "");
		_keywordHash.put("tolerance", "");
		_keywordHash.put("polygon", "");
		_keywordHash.put("storage", "");
		_keywordHash.put("latitude", "");
		_keywordHash.put("longitude", "");
		_keywordHash.put("none", "");
		_keywordHash.put("st_geometry", "");
		_keywordHash.put("names", "");
		_keywordHash.put("dec", "");
		_keywordHash.put("int", "");
		_keywordHash.put("character", "");
		_keywordHash.put("options", "");
		_keywordHash.put("subtrans", "");
		_keywordHash.put("reference", "");

		// Short forms count as keywords alongside the full words procedure and transaction entered
		// above.
		_keywordHash.put("proc", "");
		_keywordHash.put("tran", "");

		_pattern = Pattern.compile("(" + _singleLineComment + ")" + "|("
				+ _multiLineComment + ")" + "|(" + _inMultiLineComment + ")"
				+ "|(" + _string + ")" + "|(" + _openString + ")" + "|("
				+ _identifierString + ")" + "|(" + _number + ")" + "|("
				+ _punctuation + ")" + "|(" + _operators + ")" + "|(" + _words
				+ ")" + "|(" + _whiteSpace + ")" + "|(" + _formalComment + ")"
				+ "|(" + _inFormalComment + ")", Pattern.DOTALL);

		// The placeholder token; its values are set once here and never changed afterwards.
		_blankToken = new com.sybase.central.editor.Token();
		_blankToken.image = "";
		_blankToken.beginsAt = 0;
		_blankToken.kind = 99;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#ReInit(java.io.InputStream)
	 */
	public void ReInit(InputStream stream) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#ReInit(java.io.Reader)
	 */
	public void ReInit(Reader reader) {
		// The whole text is read before scanning starts, because the matcher needs a complete
		// character sequence; the buffer grows past its initial 1024 characters as needed.
		StringBuffer buffer = new StringBuffer(1024);

		// Any read error ends the loop without a report, and scanning then runs over whatever was
		// read up to that point; the reader is not closed here.
		try {
			// read() returns -1 at end of stream, which stops the loop; every other value is one
			// UTF-16 char.
			for (int i = reader.read(); i > -1; i = reader.read()) {
				buffer.append((char) i);
			}
		} catch (Exception ex) {
		}

		// A new matcher starts at offset 0, so calling ReInit again restarts the scan from the
		// beginning; _token keeps whatever it held before.
		_matcher = _pattern.matcher(buffer);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#getNextToken()
	 */
	public com.sybase.central.editor.Token getNextToken() {
		// Each call continues after the previous match; characters that no alternative matches,
		// such as @ or #, are skipped and never produce a token.
		if (_matcher.find()) {
			// The groups are the top-level branches of one alternation, so the first non-null
			// group found is the one that matched; for input select only group 10 is set, which
			// gives kind 9.
			for (int i = 1; i <= PATTERN_COUNT; i++) {
				String image = _matcher.group(i);

				if (image != null) {
					_token = new com.sybase.central.editor.Token();
					_token.image = image;
					// The character offset of the match in the buffer built by ReInit(Reader).
					_token.beginsAt = _matcher.start();
					_token.kind = i - 1;
					break;
				}
			}
		}
		// The value returned is _blankToken in every case; the matched token is read through
		// getToken, and when find fails _token still holds the previous match.
		return _blankToken;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#getBeginOffset()
	 */
	public int getBeginOffset() {
		// Call only after getNextToken has found a match: Matcher.start throws
		// IllegalStateException when there is no current match, and a NullPointerException comes
		// before any ReInit(Reader).
		return _matcher.start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#getEndOffset()
	 */
	public int getEndOffset() {
		// Gives the inclusive end offset: for select at offset 0, end() is 6 and this returns 5.
		try {
			return _matcher.end() - 1;
		} catch (IllegalStateException ex) {
		}
		// Reached only when there is no current match, which makes Matcher.end throw the
		// IllegalStateException caught above.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#readChar()
	 */
	public char readChar() throws IOException {
		// Reads nothing; all scanning goes through the matcher built by ReInit(Reader).
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#getToken(int)
	 */
	public com.sybase.central.editor.Token getToken(int i) {
		// The index argument is ignored: the result is always the latest matched token, or the
		// blank token before the first match.
		if (_token != null) {
			return _token;
		}
		return _blankToken;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#getCategory(int)
	 */
	public int getCategory(int toktype) {
		// token kinds follow the order of the groups in _pattern
		switch (toktype) {
		// All three comment kinds, line, closed and unterminated, share category 2.
		case 0: // single-line comment
			return 2;

		case 1: // multi-line comment
			return 2;

		case 2: // unterminated multi-line comment
			return 2;

		// Closed and unterminated strings get different categories, 4 and 5, so an open quote can
		// be shown apart from a finished literal.
		case 3: // string
			return 4;

		case 4: // unterminated string
			return 5;

		// Quoted identifiers share category 0 with plain names and whitespace.
		case 5: // quoted identifier
			return 0;

		case 6: // number
			return 6;

		// Punctuation maps to 8 and operators to 7, the reverse of their kind order, so the two
		// numbering schemes can't be derived from each other.
		case 7: // punctuation
			return 8;

		case 8: // operator
			return 7;

		case 9: // word
			// Reads _token rather than toktype, so it needs a token set by an earlier successful
			// getNextToken and should be called for that same token; lower-casing makes the lookup
			// ignore case, e.g. a string form of SELECT becomes select, which is in the set and
			// gives 1.
			if (_keywordHash.containsKey(_token.toString().toLowerCase())) {
				return 1;
			} else {
				return 0;
			}

		case 10: // whitespace
			return 0;

		case 11: // formal comment
			return 3;

		case 12: // unterminated formal comment
			return 3;
		}

		// Kinds outside 0 to 12, including the blank token's 99, get 0.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#getBlockBegin()
	 */
	public String getBlockBegin() {
		// Also a key in _keywordHash, so getCategory gives this word keyword category 1.
		return "begin";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#getBlockEnd()
	 */
	public String getBlockEnd() {
		// Also a key in _keywordHash, so it gets category 1 like begin.
		return "end";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#getStatementEnd()
	 */
	public String getStatementEnd() {
		// The same character is matched by the punctuation group, kind 7.
		return ";";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#isCaseSensitive()
	 */
	public boolean isCaseSensitive() {
		// Agrees with getCategory, which lower-cases each word before the keyword lookup.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sybase.central.editor.Parser#isScanWholeDocument()
	 */
	public boolean isScanWholeDocument() {
		// Matches ReInit(Reader), which reads the entire text into one buffer before any token is
		// produced.
		return true;
	}

	/**
	 * Gets the keywords scanned by this Parser.
	 * 
	 * @return a Set whose elements are Strings with keywords
	 * @see com.sybase.central.editor.Parser#getKeywords()
	 */
	public Set<String> getKeywords() {
		// Uses the singleton's map rather than this object's; keySet is a live view of the
		// HashMap, so removing from the returned set also removes the word from getCategory's
		// lookup.
		return getInstance()._keywordHash.keySet();
	}

	/**
	 * Retrieves a singleton MLEventEditorParser instance.
	 * 
	 * @return the singleton MLEventEditorParser.
	 */
	static MLEventEditorParser getInstance() {
		// Builds the instance on the first call, which fills the keyword map and compiles the
		// pattern; later calls return the same object.
		if (INSTANCE == null)
			INSTANCE = new MLEventEditorParser();

		// Every caller gets the same instance, so ReInit by one caller resets the scan and current
		// token for all of them.
		return INSTANCE;
	}

}
