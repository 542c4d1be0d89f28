// Stand-in: a source annotation of an outside static-analysis tool, not served from Maven Central.
// It only marks what a method validates (e.g. "return"); it does nothing at run time.
package com.fortify.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface FortifyValidate
{
	String[] value();
}
