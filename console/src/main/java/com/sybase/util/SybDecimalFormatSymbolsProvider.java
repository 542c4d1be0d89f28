package com.sybase.util;

import com.sybase.util.win32.Registry;

import java.lang.reflect.Field;
import java.text.DecimalFormatSymbols;
import java.text.spi.DecimalFormatSymbolsProvider;
import java.util.Locale;
import java.util.Set;

import sun.util.locale.provider.LocaleServiceProviderPool;

public class SybDecimalFormatSymbolsProvider extends DecimalFormatSymbolsProvider
{
    /**
     * Reflection is used to reach the pool's private "providers" set and add this provider. Any
     * failure is swallowed, and asserts report it only when assertions are on.
     */
    static void install()
    {
        try {
            // Add the SybDecimalFormatSymbolsProvider into the service pool through reflection
            LocaleServiceProviderPool pool = LocaleServiceProviderPool.getPool(DecimalFormatSymbolsProvider.class);
            Field providers = LocaleServiceProviderPool.class.getDeclaredField("providers");
            providers.setAccessible(true);
            Object p = providers.get(pool);
            assert (p != null);
            Set.class.getMethod("add", Object.class).invoke(p, new SybDecimalFormatSymbolsProvider());
        } catch (Throwable e) {
            assert (false);
        }
    }
    
    /**
     * Returns a list of all the locales for which this service provider has 
     * localized objects or resources.
     */
    public Locale[] getAvailableLocales()
    {
        // The provider is only meant to intercept calls like DecimalFormatSymbols.getInstance(locale)
        // where the locale variant ends with _sybase. For other locales, we just
        // want the built-in providers to take care of results, so only the
        // default locale is reported
        
        Locale defaultLocale = Locale.getDefault();
        // Only the default locale is reported, so other locales are left to the built-in
        // providers.
        return new Locale[] { defaultLocale };
    }
    
    /**
     * Returns an instance of DecimalFormatSymbols for the given locale.
     */
    public DecimalFormatSymbols getInstance(Locale locale)
    {
        DecimalFormatSymbols dfs = null;
        
        String variant = locale.getVariant();
        // Only locales whose variant ends with "_sybase" are handled. For the rest this returns
        // null, which leaves the lookup to other providers.
        if (variant != null && variant.endsWith("_sybase"))
        {
            // Symbols come from the locale returned by UIUtils.getOriginalLocale(), not from the
            // requested locale, which avoids coming back into this provider.
            dfs = DecimalFormatSymbols.getInstance(UIUtils.getOriginalLocale());
            
            if (Platform.isWindows())
                setSymbolsFromRegistry(dfs);
        }
        
        return dfs;
    }
    
    /**
     * Only the first character of each separator value is used; a missing or empty value keeps the
     * locale's default.
     */
    private void setSymbolsFromRegistry(DecimalFormatSymbols dfs)
    {
        if (!Registry.isInstalled())
            return;
        
        String separator = Registry.getValue(Registry.HKEY_CURRENT_USER,
                                             "Control Panel\\International", 
                                             "sDecimal");
        
        if (separator != null && !separator.isEmpty())
            dfs.setDecimalSeparator(separator.charAt(0));
        
        separator = Registry.getValue(Registry.HKEY_CURRENT_USER,
                                      "Control Panel\\International", 
                                      "sThousand");
        
        if (separator != null && !separator.isEmpty())
            dfs.setGroupingSeparator(separator.charAt(0));
    }
}
