/*
 * Holds one row of the column-mapping table: the owning table mapping, the current ColumnMapping,
 * and a cached ColumnMapping used as the reference state. isModified compares the current mapping
 * with the cache. cancelModify puts the cached state back, and swaps the mapping object inside the
 * TableMapping when exactly one of the current and cached mappings is a ValueMapping.
 */
package com.sybase.mobilink.plugin;

import welredex.ml.design.mapping.ColumnMapping;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.mapping.ValueMapping;

import javax.xml.stream.XMLStreamException;

/**
 * Class representing the data that makes up the column mapping models row
 */
public class MLColumnMappingEditorMapping {

    public MLColumnMappingEditorMapping(MLTableMappingEditorMapping mapping,
            ColumnMapping columnMapping,
            ColumnMapping columnMappingCache) {
        _mapping = mapping;
        _columnMapping = columnMapping;
        _columnMappingCache = columnMappingCache;
    }

    public MLTableMappingEditorMapping getMapping() {
        return _mapping;
    }

    public ColumnMapping getColumnMapping() {
        return _columnMapping;
    }

    public void setColumnMapping(ColumnMapping remoteColumn) {
        _columnMapping = remoteColumn;
    }

    public boolean isNew() {
        return _mapping.isNew();
    }

    public boolean isModified() {
        // A table mapping that is not synchronized never reports its rows as modified; otherwise a
        // row with no cache also counts as unmodified.
        if (!_mapping.isSynchronized()) {
            return false;
        }
        return (_columnMappingCache != null) && !_columnMapping.equals(_columnMappingCache);
    }

    /**
     * Requires a non-null cache, because the final setEnabled call reads it in every branch.
     */
    public void cancelModify() {
        try {
            // Restore the cache value back into the mapping.
            TableMapping mapping = _mapping.getTableMapping();
            if (_columnMappingCache instanceof ValueMapping) {
                // Restore to the cached value
                if (_columnMapping instanceof ValueMapping) {
                    ((ValueMapping) _columnMapping).setExpression(((ValueMapping) _columnMappingCache).getExpression());
                } else {
                    // A copy is inserted rather than the cache object itself, so the cache never
                    // becomes the live mapping and stays available for a later cancel.
                    ValueMapping restoredMapping = (ValueMapping) _columnMappingCache.copy();
                    mapping.removeMapping(_columnMapping);
                    mapping.addValueMapping(restoredMapping);
                    _columnMapping = restoredMapping;
                }
            } else {
                if (_columnMapping instanceof ValueMapping) {
                    mapping.removeMatchingValueMapping(_columnMapping);
                    _columnMapping = (ColumnMapping) _columnMappingCache.copy();
                    mapping.addMapping(_columnMapping);
                } else {
                    _columnMapping.setRemoteColumn(_columnMappingCache.getRemoteColumn());
                }
            }
        } catch(XMLStreamException xse) {
            // copy can throw XMLStreamException; it is rethrown as an unchecked exception.
            throw new RuntimeException(xse);
        }

        // Reset enabled for both cases
        _columnMapping.setEnabled(_columnMappingCache.isEnabled());
    }

    private MLTableMappingEditorMapping _mapping;
    private ColumnMapping _columnMapping;
    private ColumnMapping _columnMappingCache;
}
