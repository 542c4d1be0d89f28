/*
 * A gateway whose settings are stored as named string properties and grouped under a property set
 * named "SYNC(" + name + ")" for the "SIS" component. It adds a confirm timeout and a confirm
 * action, each read with a typed default when the property is missing. setDefaults writes the same
 * defaults into the property map. Listener settings for 900 have no effect here.
 */
package com.sybase.mobilink;

public class SyncGateway extends Gateway {
   public static final String D_CONFIRM_TIMEOUT = "1M";
   public static final boolean D_CONFIRM_ACTION = false;

   private static final String P_CONFIRM_TIMEOUT = "confirm_timeout";
   private static final String P_CONFIRM_ACTION = "confirm_action";

   /**
    * Mirrors D_CONFIRM_TIMEOUT and D_CONFIRM_ACTION, with "no" standing for false.
    */
   private static final String[][] DEFAULTS = {{ "confirm_timeout", "1M" },
                                               { "confirm_action", "no" }};

   public SyncGateway() {
      this( null, false );
   }

   public SyncGateway( Database database ) {
      this( database, false );
   }

   public SyncGateway( Database database, boolean withDefaults ) {
      super( database, withDefaults );
   }

   SyncGateway( SyncGatewaySet gateways ) {
      super( gateways );
   }

   void setDefaults() {
      super.setDefaults();

      // Runs after the base defaults, so an entry with the same key replaces the base value.
      for( int i = 0, l = DEFAULTS.length; i < l; ++i ) getProperties().put( DEFAULTS[i][0], DEFAULTS[i][1] );
   }

   public boolean getConfirmAction() {
      return getBooleanProperty( P_CONFIRM_ACTION, D_CONFIRM_ACTION );
   }

   public void setConfirmAction( boolean yes ) {
      setProperty( P_CONFIRM_ACTION, yes );
   }

   public boolean isDefaultGateway() {
      String name = getName();
      // Only the exact name "Default-SYNC" counts; a null name gives false.
      return name != null && name.equals( "Default-SYNC" );
   }

   public boolean hasConfirmTimeout() {
      return true;
   }

   public String getConfirmTimeout() {
      return getStringProperty( P_CONFIRM_TIMEOUT, D_CONFIRM_TIMEOUT );
   }

   public void setConfirmTimeout( String confirmTimeout ) {
      setProperty( P_CONFIRM_TIMEOUT, confirmTimeout );
   }

   public boolean getListenersAre900() {
      // Always false; the matching setter ignores its argument.
      return false;
   }

   public void setListenersAre900( boolean yes ) {}

   public PropertyBasedObject newObjectInstance() {
      // The new instance gets the same database but none of this gateway's properties.
      return new SyncGateway( _database );
   }

   public String getComponentName() {
      return "SIS";
   }

   public String getPropertySetNamePrefix() {
      return "SYNC(";
   }

   public String getPropertySetNameSuffix() {
      return ")";
   }
}
