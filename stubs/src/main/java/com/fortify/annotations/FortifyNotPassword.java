// Stand-in: a source annotation of an outside static-analysis tool, not served from Maven Central.
// It only marks a field or method as holding no password; it does nothing at run time.
package com.fortify.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface FortifyNotPassword
{
}
