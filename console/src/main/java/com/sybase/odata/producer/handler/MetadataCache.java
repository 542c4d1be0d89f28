package com.sybase.odata.producer.handler;

import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.DBMetadata;
import com.sybase.odata.producer.metadata.EntityContainer;
import com.sybase.odata.producer.metadata.FunctionImport;
import com.sybase.odata.producer.metadata.Mapper;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.metadata.Table;
import com.sybase.odata.producer.util.LRUCache;
import com.sybase.odata.producer.util.SecureHash;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.odata4j.edm.EdmDataServices;

/**
 * This class contains Metadata objects (see below) for users.
 */
public class MetadataCache {
	/**
	 * Maps each cached token to its shared CacheEntry and holds at most CACHE_SIZE entries; every
	 * access to it is guarded by the userToMetaKey monitor.
	 */
	private MyLRU lru;
	/**
	 * Keys are SecureHash.hash(user), never the raw user name; a value is either a metadata token
	 * or a BUILDING marker instance.
	 */
	private HashMap<String, String> userToMetaKey;

	/** Put into the user to meta key map while that user's metadata is being built.
	 * It cannot clash with a meta key, since every token starts with 'E' or 'S' followed by a quote.
	 */
	private final String BUILDING = "MetaIsBUILDING";

	/** Creates a new MetadataCache */
	public MetadataCache () {
		lru = new MyLRU ();
		userToMetaKey = new HashMap<String, String> ();
	}

	/**
	 * Only the first caller for a user becomes the owner and must later call cacheMetadata,
	 * passing null on failure, or that user stays marked as building.
	 */
	public BuildFlag getBuildFlag (String user) {
		String metaKey = null;
		String userKeyHash = SecureHash.hash (user);
		synchronized (userToMetaKey) {
			metaKey = userToMetaKey.get (userKeyHash);
			if (null == metaKey) {
				//First user, no one else should add or remove this entry
				metaKey = new String (BUILDING);
				userToMetaKey.put (userKeyHash, metaKey);
				return new BuildFlag (true/*isOwner*/, null/*no entry yet*/, metaKey);
			} else if (BUILDING.equals (metaKey)) {
				//Someone else is building it right now
				return new BuildFlag (false/*isOwner*/, null/*no entry yet*/, metaKey);
			} else {
				// This can return null when the entry was evicted between calls; the BuildFlag
				// then reports neither build nor synchronize, and the metadata is null.
				CacheEntry entry = lru.get (metaKey);
				return new BuildFlag (false/*isOwner*/, entry, null);
			}
		}
	}

	/**
	 * A null entry means the build failed and only removes the BUILDING marker, so the next
	 * getBuildFlag call lets someone build again.
	 */
	public void cacheMetadata (String user, CacheEntry entry) {
		String userKeyHash = SecureHash.hash (user);
		if (null == entry) {
			//Failed to build
			synchronized (userToMetaKey) {
				String building = userToMetaKey.get (userKeyHash);
				if (BUILDING.equals (building)) {
					//Only this user has a reference to this BUILDING instance.
					userToMetaKey.remove (userKeyHash);
				}
			}
		} else {
			String metaKey = entry.getToken();
			synchronized (userToMetaKey) {
				// Users whose schemas yield the same token share one CacheEntry; the newly built
				// entry is discarded when one already exists.
				CacheEntry existing = lru.get (metaKey);
				if (existing != null) {
					existing.addUser (userKeyHash);
				} else {
					lru.put (metaKey, entry);
					entry.addUser (userKeyHash);
				}
				userToMetaKey.put (userKeyHash, metaKey);
			}
		}
	}

	/**
	 * Both maps are cleared under the same lock, so no user is left pointing at a token that is no
	 * longer in the LRU.
	 */
	public void clearCache () {
		synchronized (userToMetaKey) {
			lru.clear();
			userToMetaKey.clear ();
		}
	}
	
	public int size () {
		synchronized (userToMetaKey) {
			return lru.size ();
		}
	}
	
	/**
	 * Extends {@link LRUCache} so that
	 *   1. removeEldestEntry clears the userToMetaKey map for the eldest entry
	 */
	class MyLRU extends LRUCache<String, CacheEntry> {
		final static private int CACHE_SIZE = 200;

		/** Calls super */
        MyLRU() {
            super (CACHE_SIZE);
        }

        /** Called by put. If it returns true, then entry or eldest is removed from map.
         * @param entry           The least recently accessed entry.
         * @return true if the eldest entry should be removed. */
        @Override
        protected boolean removeEldestEntry (Map.Entry<String, CacheEntry> entry) {
        	//When the eldest entry is dropped, forget every user mapped to it
            if (super.removeEldestEntry (entry)) {
            	// This runs inside put, which already holds the userToMetaKey lock, so it can
            	// remove entries from that map directly.
            	Iterator<String> it = entry.getValue().getUsers ();
            	while (it.hasNext ()) {
            		userToMetaKey.remove (it.next ());
            	}
            	return true;
            }
            return false;
        }
    };
	
	/**
	 * The user set is only changed under the MetadataCache lock, through addUser.
	 */
	public static class CacheEntry {
		private DBMetadata dbMetadata;
		private ODataMetadata odataMetadata;
		private EdmDataServices edm;
		private Mapper mapper;
		private Set<String> userList;

		public CacheEntry (DBMetadata dbMetadata, ODataMetadata odataMetadata, 
				EdmDataServices edm, Mapper mapper) {
			this.dbMetadata = dbMetadata;
			this.odataMetadata = odataMetadata;
			this.edm = edm;
			this.mapper = mapper;
			userList = new HashSet<String> ();
		}

		private void addUser (String userHash) {
			userList.add (userHash);
		}

		public DBMetadata getDatabaseMetadata () {
			return dbMetadata;
		}

		public ODataMetadata getODataMetadata () {
			return odataMetadata;
		}

		public EdmDataServices getEdm () {
			return edm;
		}

		public Mapper getMapper () {
			return mapper;
		}

		/**
		 * The token lists each table as E"owner"."name"("col",...), followed by each function
		 * import as S"name";. Quoting names keeps different schemas from producing the same token.
		 */
		private String getToken () {
			StringBuilder bob = new StringBuilder ();
			EntityContainer ec = odataMetadata.getDefaultEntityContainer();
			Iterator<Table> tableItt = dbMetadata.getTables();
			while (tableItt.hasNext()) {
				Table table = tableItt.next ();
				bob.append ('E');
				quoteString (bob, table.getOwner());
				bob.append ('.');
				quoteString (bob, table.getTableName());
				bob.append ('(');
				boolean first = true;
				Iterator<Column> columnItt = table.getColumns();
				while (columnItt.hasNext ()) {
					Column column = columnItt.next ();
					if (first) {
						first = false;
					} else {
						bob.append (',');
					}
					quoteString (bob, column.getName());
				}
				bob.append (')');
			}

			Iterator<FunctionImport> functionItt = ec.getFunctionImports();
			while (functionItt.hasNext ()) {
				bob.append ('S');
				quoteString (bob, functionItt.next ().getName ());
				bob.append (';');
			}
			return bob.toString ();
		}

		private Iterator<String> getUsers () {
			return userList.iterator ();
		}

		private void quoteString (StringBuilder bob, String str) {
			// A quote or backslash gets a backslash in front, so a"b becomes "a\"b" and cannot end
			// the quoted name early.
			str = str.replaceAll ("([\"\\\\])", "\\$1");
			bob.append ('"').append (str).append ('"');
		}
	}
	
	public static class BuildFlag {
		/** The caller should build and add the shared metadata. */
		private boolean doBuild;
		/** The object to sync on if doSynchronize is true */
		private Object lock;
		private CacheEntry metadata;

		/** 
		 * @param doBuild       Build the metadata and add it
		 * @param metadata      The metadata to use. If doBuild or doSynchronize is true, then this will be null.
		 * @param lock          Non-null if we should synchronize on this object to wait for someone else
		 */
		private BuildFlag (boolean doBuild, CacheEntry metadata, Object lock) {
			this.doBuild = doBuild;
			this.lock = lock;
			this.metadata = metadata;
		}

		public boolean doBuild () { return doBuild; }

		/**
		 * This is true only while another request is building the metadata; the lock is then that
		 * builder's BUILDING instance.
		 */
		public boolean doSynchronize () { return null != lock; }

		public Object getLock () { return lock; }

		public CacheEntry getMetadata () { return metadata; }

	}
}
