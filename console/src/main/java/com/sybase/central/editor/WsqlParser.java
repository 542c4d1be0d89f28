/*
 * Splits SQL text into tokens with one combined regular expression of eleven capturing groups, for
 * an editor that asks for tokens one at a time. ReInit(Reader) reads the whole input into a buffer
 * and builds a matcher over it. Each getNextToken call then advances that matcher to the next
 * match and records the first group that matched as the current token, whose kind is the group
 * number minus one. getToken, getBeginOffset, getEndOffset and getCategory all read this shared
 * matcher and current token, so they describe the latest getNextToken call and need ReInit to have
 * run first. getCategory maps kinds to the category constants and uses a lowercase keyword map to
 * tell keywords from plain words. getInstance hands out one lazily created shared parser, whose
 * keyword map getKeywords exposes.
 */
package com.sybase.central.editor;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular expression based Parser/Lexer implementation for SQL text.
 */
public final class WsqlParser implements Parser {
	/**
	 * Regular expression used to find Single Line Comments.
	 */
	private String _singleLineComment = 
		"//[^\n]*\n|//[^\n]*\\z" + 
		"|\\-\\-[^\n]*\n|\\-\\-[^\n]*\\z";

	/**
	 * Regular expression used to find Multi Line Comments.
	 */
	private String _multiLineComment = 
		"/\\*.*?\\*/";

	/**
	 * Regular expression used to find unfinished Multi Line Comments.
	 */
	private String _inMultiLineComment = 
		"/\\*.*?$";


	/**
	 * Regular expression used to find Strings.
	 */
	private String _string = 
		"'(?:[^']*'(?:'[^']*')*)"; 

	/**
	 * Regular expression used to find unfinished Strings.
	 */
	private String _openString = 
		"'(?:[^'\\\\]++|\\\\.)*$";

	/**
	 * Regular expression used to find quoted Identifiers.
	 */
	private String _identifierString = 
		"\"[^\n]*?\""; 

	/**
	 * Regular expression used to find punctuation.
	 */
	private String _punctuation = 
		"\\(|\\)" + 
		"|\\{|\\}" + 
		"|\\[|\\]" + 
		"|;" + 
		"|," + 
		"|\\."; 

	/**
	 * Regular expression used to find Operators.
	 */
	private String _operators = 
		"[=]|[>]|[<]|[!]|[~]|[?]|[:]" + 
		"|[=][=]|[<][=]|[>][=]|[!][=]|[|][|]|[&][&]|[+][+]" + 
		"|[+]|[-]|[*]|[/]|[&]|[|]|[\\^]|[%]|[<][<]|[>][>]|[>][>][>]" + 
		"|[+][=]|[\\-][=]|[*][=]|[/][=]|[&][=]|[|][=]|[\\^][=]|[%][=]|[<][<][=]|[>][>][=]|[>][>][>][=]";

	/**
	 * Regular expression used to find WORDS.
	 */
	private String _words = 
		"\\b[a-zA-Z$_]\\w*\\b";

	/**
	 * Regular expression used to find whitespace.
	 */
	private String _whiteSpace = 
		"\\s";

	/**
	 * Regular expression used to find numbers.
	 * Hexa-decimal.
	 */
	private String _hexNumber = 
		"(?:[0][xX][0-9a-fA-F]+[lL]?)";
	/**
	 * Regular expression used to find whole numbers.
	 */
	private String _wholeNumber = 
		"(?:[0-9]+(?![xX.eE])[lLdDfF]?)";

	/**
	 * Regular expression used to find decimal numbers.
	 */
	private String _decimalNumber = 
		"(?:[0-9]*[.][0-9]+[dDfF]?)";

	/**
	 * Regular expression used to find exponential numbers.
	 */
	private String _exponentialNumber = 
		"(?:(?:[0-9]*[.][0-9]+|[0-9]+[.]?[0-9]*)(?:[eE][+-]?[0-9]+)?[dDfF]?)";

	/**
	 * Regular expression used to find numbers in all formats.
	 */
	private String _number = 
		"[+-]?(?:" + 
		_hexNumber + 
		"|" + 
		_wholeNumber + 
		"|" + 
		_decimalNumber + 
		"|" + 
		_exponentialNumber + 
		")";

	/**
	 * This line holds the number of subpatterns that appear in the
	 * combined "_pattern" definition.
	 */
	private static final int PATTERN_COUNT = 11;

	/** The hash map containing all the keywords. */
	private HashMap<String,String> _keywordHash = new HashMap<String,String>(787);
	{
		// These puts run as an instance initializer, before the constructor body, so every parser
		// fills its own copy of the map. Only the keys are used and the values are empty strings.
		// getCategory lowercases a word before the lookup, so a word is recognised only through a
		// lowercase key: SELECT, Select and select all find the key select.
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
		_keywordHash.put("effective", "");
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
		_keywordHash.put("rowtype", "");
		_keywordHash.put("unnest", "");
		_keywordHash.put("ordinality", "");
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
		_keywordHash.put("#IFDEF", "");
		_keywordHash.put("csv", "");
		_keywordHash.put("#ENDIF", "");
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
		_keywordHash.put("role", "");
		_keywordHash.put("monitor", "");
		_keywordHash.put("ls", "");
		_keywordHash.put("logical", "");
		_keywordHash.put("multiplex", "");
		_keywordHash.put("reorganize", "");
		_keywordHash.put("operator", "");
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
		_keywordHash.put("allocate", "");
		_keywordHash.put("packetsize", "");
		_keywordHash.put("partial", "");
		_keywordHash.put("unenforced", "");
		_keywordHash.put("cancel", "");
		_keywordHash.put("hg", "");
		_keywordHash.put("hng", "");
		_keywordHash.put("lf", "");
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
		_keywordHash.put("host", "");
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
		_keywordHash.put("rlv", "");
		_keywordHash.put("agent", "");
		_keywordHash.put("enforce", "");
		_keywordHash.put("safe", "");
		_keywordHash.put("hana_rows", "");
		_keywordHash.put("hana_partition", "");
		_keywordHash.put("hana_rowid", "");
		_keywordHash.put("hana_version", "");
		_keywordHash.put("mirrorfileid", "");
		_keywordHash.put("shared", "");
		_keywordHash.put("reassign", "");
		_keywordHash.put("#ENDIF", "");
		_keywordHash.put("admin", "");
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
		_keywordHash.put("war", "");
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
		_keywordHash.put("#IFDEF", ""); 
		_keywordHash.put("disallow", "");
		_keywordHash.put("side", "");
		_keywordHash.put("requests", "");
		_keywordHash.put("enabled", "");
		_keywordHash.put("delta", "");
		_keywordHash.put("#ENDIF", ""); 
		_keywordHash.put("sets", "");
		_keywordHash.put("autostop", "");
		_keywordHash.put("unconditionally", "");
		_keywordHash.put("site", "");
		_keywordHash.put("data", "");
		_keywordHash.put("engine", "");
		_keywordHash.put("trace", "");
		_keywordHash.put("target", "");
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
		_keywordHash.put("subpartition", "");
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
		_keywordHash.put("certificates", "");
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
		_keywordHash.put("#IFNDEF", ""); 
		_keywordHash.put("objects", "");
		_keywordHash.put("#ENDIF", ""); 
		_keywordHash.put("quiesce", "");
		_keywordHash.put("unquiesce", "");
		_keywordHash.put("databases", "");
		_keywordHash.put("replace", "");
		_keywordHash.put("change", "");
		_keywordHash.put("manage", "");
		_keywordHash.put("public", "");
		_keywordHash.put("privilege", "");
		_keywordHash.put("encryption", "");
		_keywordHash.put("defined", "");
		_keywordHash.put("profiling", "");
		_keywordHash.put("replication", "");
		_keywordHash.put("roles", "");
		_keywordHash.put("master", "");
		_keywordHash.put("inheritance", "");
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
		_keywordHash.put("currval", "");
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
		_keywordHash.put("dn", "");
		_keywordHash.put("ldap", "");
		_keywordHash.put("search", "");
		_keywordHash.put("access", "");
		_keywordHash.put("try", "");
		_keywordHash.put("catch", "");
		_keywordHash.put("ac", "");
		_keywordHash.put("authentication", "");
		_keywordHash.put("retries", "");
		_keywordHash.put("tls", "");
		_keywordHash.put("activate", "");
		_keywordHash.put("suspend", "");
		_keywordHash.put("array", "");
		_keywordHash.put("varray", "");
		_keywordHash.put("json", "");
		_keywordHash.put("severity", "");
		_keywordHash.put("state", "");
		_keywordHash.put("critical", "");
		_keywordHash.put("information", "");
		_keywordHash.put("always", "");
		_keywordHash.put("cloudadmin", "");
		_keywordHash.put("migrate", "");
		_keywordHash.put("disksandbox", "");
		_keywordHash.put("owner", "");
		_keywordHash.put("permissions", "");
		_keywordHash.put("keys", "");
		_keywordHash.put("errors", ""); 
		_keywordHash.put("allow", ""); 
		_keywordHash.put("email", ""); 
		_keywordHash.put("auditing", ""); 
		_keywordHash.put("#IFDEF", ""); 
		_keywordHash.put("until", "");
		_keywordHash.put("point", "");
		_keywordHash.put("recovery", "");
		_keywordHash.put("logs", "");
		_keywordHash.put("extended", "");
		_keywordHash.put("logfile", "");
		_keywordHash.put("overwrite", "");
		_keywordHash.put("timeline", "");
		_keywordHash.put("clear", "");
		_keywordHash.put("strategy", "");
		_keywordHash.put("backint", "");
		_keywordHash.put("source", "");
		_keywordHash.put("instance", "");
		_keywordHash.put("#ENDIF", ""); 
		_keywordHash.put("st_geometry", "");
		_keywordHash.put("names", "");
		_keywordHash.put("dec", "");
		_keywordHash.put("int", "");
		_keywordHash.put("character", "");
		_keywordHash.put("options", "");
		_keywordHash.put("subtrans", "");
		_keywordHash.put("reference", "");
		_keywordHash.put("proc", "");
		_keywordHash.put("tran", "");
	}

	/**
	 * Current token we are working on.
	 * @see #getToken(int)
	 */
	private Token _token;

	/**
	 * Blank token returned by getNextToken, and by getToken when no token
	 * has been scanned yet.
	 * @see #getToken(int)
	 */
	private Token _blankToken;

	/**
	 * Hold the pattern instance that is responsible for the scan. This is
	 * the combined pattern of the above patterns.
	 */
	private Pattern _pattern;

	/**
	 * Matcher over the current input, kept between calls.
	 */
	private Matcher _matcher;

	/**
	 * Create a new instance of the parser. Initialise the keyword map,
	 * regular expressions and the blank token.
	 * @see #_keywordHash
	 */
	public WsqlParser() {
		// The position of each group defines the token kind (group - 1);
		// comments and strings come first so they win over the other patterns.
		_pattern = Pattern.compile(
		"(" + _singleLineComment + ")|" +
		"(" + _multiLineComment + ")|" +
		"(" + _inMultiLineComment + ")|" +
		"(" + _string + ")|" + 
		"(" + _openString + ")|" + 
		"(" + _identifierString + ")|" +
		"(" + _number + ")|" +
		"(" + _punctuation + ")|" +
		"(" + _operators + ")|" +
		"(" + _words + ")|" +
		"(" + _whiteSpace + ")"
		, Pattern.DOTALL);

		// The blank token has an empty image at offset 0 and kind 99, a kind no group produces.
		// getCategory(99) falls to its default branch and returns TEXT.
		_blankToken = new Token();
		_blankToken.image = "";
		_blankToken.beginsAt = 0;
		_blankToken.kind = 99;
	}

	/**
	 * Does nothing; input is only taken from a Reader.
	 * @param stream ignored
	 */
	public void ReInit(InputStream stream) {
	}

	/**
	 * Set the input of the parser to the characters read from the reader
	 * provided.
	 * @param reader the reader to read char values from
	 * @see Reader
	 */
	public void ReInit(Reader reader) {
		// The buffer starts at 1024 chars and grows as needed. The whole input is drained before
		// scanning, so the unfinished comment and string patterns, which run to the end of the
		// input, see the real end of the text.
		StringBuffer buffer = new StringBuffer(1024);
		// Any exception from the reader ends the loop and is dropped. The matcher is then built
		// over whatever characters were read before it, possibly none.
		try {
			int value = reader.read();
			// read returns -1 only at end of stream, and each other value is a single char.
			while (value > -1) {
				buffer.append((char) value);
				value = reader.read();
			}
		} catch (Exception e) {
		}
		// A new matcher starts scanning again at offset 0. The current token is not cleared here,
		// so getToken keeps returning the token from the previous input until the next successful
		// getNextToken.
		_matcher = _pattern.matcher(buffer);
	}

	/**
	 * Scan the next token in the character stream and store it as the
	 * current token.
	 * @return the blank token
	 */
	public Token getNextToken() {

		String tokenMatch;
		// find searches forward from the end of the previous match, so characters that no group
		// matches, such as # or @, are passed over and never form a token. When no further match
		// exists, the current token is left as it was.
		if (_matcher.find()) {
			// The groups are alternatives, so a successful match sets exactly one of them and the
			// loop stops at that one. PATTERN_COUNT must equal the number of capturing groups.
			// This holds only while every subpattern uses non-capturing (?:...) groups; a
			// capturing group added inside one would shift the numbering and every kind after it.
			for (int i = 1; i <= PATTERN_COUNT; i++) {
				tokenMatch = _matcher.group(i);
				if (tokenMatch != null) {
					// A fresh Token is built for each match and the old one is not changed. A
					// token taken earlier from getToken therefore keeps its own image and offset.
					_token = new Token();
					_token.image = tokenMatch;
					// beginsAt is the match start, the same value getBeginOffset returns until the
					// next find.
					_token.beginsAt = _matcher.start();
					// The kind is the zero-based group index. For example, a match in group 10,
					// the word pattern, gives kind 9, which getCategory then checks against the
					// keyword map.
					_token.kind = i - 1;
					break;
				}
			}

		}
		// The return value is always the blank token, not the scanned one. Callers read the
		// scanned token through getToken(int) and its span through getBeginOffset and
		// getEndOffset.
		return _blankToken;
	}

	/**
	 * Get the offset at which the current token begins.
	 * @return the offset at which the current token begins
	 */
	public int getBeginOffset() {
		// This reads the last match of the shared matcher, so ReInit must have run first, or the
		// matcher is null. Matcher.start throws IllegalStateException when no match has been
		// attempted or the last find failed, and this method does not catch it.
		return _matcher.start();
	}

	/**
	 * Get the offset at which the current token ends.
	 * @return the offset at which the current token ends
	 */
	public int getEndOffset() {
		try {
			// Matcher.end is exclusive, so subtracting one gives the offset of the token's last
			// character. For select at offset 10, start is 10, end is 16 and this returns 15.
			return _matcher.end() - 1;
		} catch (java.lang.IllegalStateException e) {
			// When no match is available, because nothing has been scanned yet or the last find
			// failed, end throws IllegalStateException and 0 is returned instead.
			return 0;
		}

	}

	/**
	 * Not supported; always returns the zero character.
	 * @return the zero character
	 */
	public char readChar() throws IOException {
		// Nothing is read here, because all input is consumed by ReInit(Reader).
		return 0;
	}

	/**
	 * Return the current token; the index is ignored.
	 * @param index ignored
	 * @return the current token, or the blank token if none was scanned
	 * @see #_token
	 */
	public Token getToken(int index) {
		// The index argument plays no part. Before the first successful getNextToken this returns
		// the blank token, and afterwards the most recently matched token.
		return (_token != null) ? _token
				: _blankToken;
	}

	/**
	 * Get the category of this token. This is implemented using a
	 * switch/case of the kind.
	 * @param kind the kind value for this token
	 * @return the category of this token
	 */
	public int getCategory(int kind) {
		// Kinds 0 to 10 follow the group order of the pattern built in the constructor, so
		// reordering those groups means reordering these cases. At each position the alternation
		// tries the groups left to right. That is why a closed comment or string beats its
		// unfinished form, and beats the operators and punctuation its characters could also
		// match.
		switch (kind) {
		// Kind 0 is a line comment starting with // or --. It includes its ending newline, or runs
		// to the end of input on the last line: -- note\nselect gives the token -- note\n followed
		// by select.
		case 0:
		case 1:
		case 2:
			return COMMENTS; // comments
		// Kind 3 is a closed single-quoted string. The repeated quoted tail keeps doubled quotes
		// inside the token, so 'it''s' is one token of seven characters rather than two strings.
		case 3:
			return STRINGS; // strings
		// Kind 4 is tried only when no closing quote follows anywhere. It takes the opening quote,
		// then characters other than a quote or backslash, or a backslash with the next character,
		// up to the end of input: 'abc at the very end of the text.
		case 4:
			return OPEN_STRINGS; // unfinished strings
		// Kind 5 is a double-quoted identifier on one line, ending at the next double quote. A
		// double quote with no partner on its line matches no group, so find passes over it and
		// the rest of the line is scanned normally.
		case 5:
			return TEXT; // quoted identifiers
		// Kind 6 is a number: hexadecimal with 0x, or digits with optional decimal point, exponent
		// or type suffix such as L or F. The number group comes before the operators, so a sign
		// directly before a digit joins the number: x-1 scans as x followed by -1.
		case 6:
			return NUMBERS; // numbers
		// Kind 7 is one of ( ) { } [ ] ; , or a dot. A dot followed by a digit is taken by the
		// earlier number group instead, so .5 is a number.
		case 7:
			return PUNCTUATION; // punctuation
		// Kind 8 covers operator symbols such as = < > ! + * / % & | ^ ~ ? and :. The pairs -- and
		// // never reach this group, because the comment group matches them first.
		case 8:
			return OPERATORS; // operators
		case 9:
			// Kind 9 is a word made of letters, digits and underscores. The lookup uses the
			// lowercased string form of the current token, not anything derived from the kind
			// argument, so it is meaningful only for the token from the latest getNextToken.
			return _keywordHash.containsKey( _token.toString().toLowerCase() ) 
			? KEYWORDS : TEXT; // keyword or plain word
		// Kind 10 is a single whitespace character. Each space, tab or newline becomes its own
		// token, so a run of three spaces gives three tokens.
		case 10:
			return TEXT; // whitespace
		// Any other kind, including the blank token's 99, is treated as plain text.
		default:
			return TEXT;
		}
	}

	/**
	 * Get the indicator for the start of a block (usually a begin block
	 * token).
	 * @return the begin of block operator
	 */
	public String getBlockBegin() {
		// The markers begin and end are also keys in the keyword map, so when scanned they are
		// categorised as KEYWORDS.
		return "begin";
	}

	/**
	 * Get the indicator for the end of a block (usually an end block
	 * token).
	 * @return the end of block operator
	 */
	public String getBlockEnd() {
		return "end";
	}

	/**
	 * Get the indicator for the end of a statement.
	 * @return the statement termination token
	 */
	public String getStatementEnd() {
		// The semicolon is matched by the punctuation group, so a statement end scans as a token
		// of kind 7.
		return ";";
	}

	/**
	 * Ask if the parser is case sensitive.
	 * @return returns true if the parser is case sensitive
	 */
	public boolean isCaseSensitive() {
		// This agrees with getCategory, which lowercases every word before checking the keyword
		// map.
		return false;
	}

	/**
	 * Ask if the text should be scanned from its entire length rather than
	 * in segments.
	 */
	public boolean isScanWholeDocument() {
		// ReInit(Reader) already reads the entire input. Unfinished comments and strings are
		// recognised only by running to the end of the text being matched.
		return true;
	}

	/**
	 * Get a Set of keywords available in the language.
	 * @return the Set of keywords available in the language.
	 */
	public Set<String> getKeywords() {
		// This reads the map of the shared instance, not this parser's own map. keySet is a live
		// view of that map rather than a copy.
		return getInstance()._keywordHash.keySet();
	}

	// Shared instance.
	private static WsqlParser INSTANCE;

	/**
	 * The shared parser is created on the first call, including a call made through getKeywords,
	 * and the same object is returned afterwards. Its matcher and current token are shared by
	 * every caller that scans through it.
	 */
	public static WsqlParser getInstance() {
		if (INSTANCE == null)
			INSTANCE = new WsqlParser();

		return INSTANCE;
	}
}
