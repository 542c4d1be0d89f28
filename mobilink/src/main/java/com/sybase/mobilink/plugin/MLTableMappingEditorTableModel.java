/*
 * Backs the Swing table of the table mapping editor. Each row is an MLTableMappingEditorMapping
 * held in a Vector, and each of ten columns shows one aspect of its TableMapping: status,
 * consolidated table, direction, remote table, and the download and conflict settings. A static
 * block fills shared lookup tables of headers, tooltips, widths, alignments, icons and display
 * names, which the static helpers use to turn a mapping into renderer text, icons and tooltips.
 * The applicability predicates chain so that a settings column has a value only when the settings
 * it depends on allow it, and getValueAt uses the same predicates. setDataVector, sort and resort
 * reorder the rows in place and then notify listeners, while setValueAt fires a row update only
 * after it has applied a change.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyUtils;

import welredex.ml.design.mapping.ConflictDetection;
import welredex.ml.design.mapping.ConflictResolution;
import welredex.ml.design.mapping.DownloadDeleteSubset;
import welredex.ml.design.mapping.DownloadSubset;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.MappingDirection;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTableReference;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
 * Table model for the table mapping editor table.
 */
class MLTableMappingEditorTableModel extends AbstractTableModel {
  /**
   * ALL_COLUMN_COUNT sizes every per-column array below and is what getColumnCount reports, so it
   * must stay one more than the highest COL_ index.
   */
  static final               int                                         ALL_COLUMN_COUNT                = 10,
                                                                         INITIAL_COLUMN_COUNT            =  4,
                                                                         SUBSET_COLUMN_COUNT             =  3;

  /**
   * These indices address COLUMN_NAMES, COLUMN_TOOLTIPS, COLUMN_WIDTHS and COLUMN_ALIGNMENTS, and
   * they select the switch cases in getValueAt, setValueAt, isCellEditable and getComparable, so a
   * new column needs an entry in each of them.
   */
  static final               int                                         COL_STATUS                      =  0,
                                                                         COL_CONSOLIDATED_TABLE          =  1,
                                                                         COL_MAPPING_DIRECTION           =  2,
                                                                         COL_REMOTE_TABLE                =  3,
                                                                         COL_DOWNLOAD_TYPE               =  4,
                                                                         COL_DOWNLOAD_DELETES            =  5,
                                                                         COL_DOWNLOAD_SUBSET             =  6,
                                                                         COL_DOWNLOAD_DELETE_SUBSET      =  7,
                                                                         COL_CONFLICT_DETECTION          =  8,
                                                                         COL_CONFLICT_RESOLUTION         =  9;

  /**
   * Header text and header tooltips are indexed by the COL_ constants and filled once, in the
   * static block, from Support string keys.
   */
  static final               String[]                                    COLUMN_NAMES                    = new String[ALL_COLUMN_COUNT],
                                                                         COLUMN_TOOLTIPS                 = new String[ALL_COLUMN_COUNT];
  /**
   * Widths and alignments per column are filled in the static block; the raw numbers are passed on
   * unchanged to whatever code lays out the columns.
   */
  static final               int[]                                       COLUMN_WIDTHS                   = new int[ALL_COLUMN_COUNT],
                                                                         COLUMN_ALIGNMENTS               = new int[ALL_COLUMN_COUNT];
  /**
   * Maps the integer status returned by TableMapping.getStatus, from -1 through 3, to the icon
   * drawn in the status column; the insertion order follows that numeric order.
   */
  static final               LinkedHashMap<Integer, ImageIcon>           STATUS_ICONS                    = new LinkedHashMap<Integer, ImageIcon>();
  /**
   * Uses the same status keys as STATUS_ICONS, but key 0 maps to null, so a status of 0 yields no
   * tooltip.
   */
  static final               LinkedHashMap<Integer, String>              STATUS_TOOLTIPS;
  /**
   * The ordered choices for the mapping direction column; null comes first and stands for an
   * unsynchronized mapping, matching what getValueAt returns for such a row.
   */
  static final               LinkedHashSet<MappingDirection>             MAPPING_DIRECTIONS              = new LinkedHashSet<MappingDirection>();
  /**
   * Covers the same keys as MAPPING_DIRECTIONS plus UPLOAD_VALUE, so a mapping already in that
   * direction still gets an icon even though it is not offered as a choice.
   */
  static final               LinkedHashMap<MappingDirection, ImageIcon>  MAPPING_DIRECTION_ICONS         = new LinkedHashMap<MappingDirection, ImageIcon>();
  static final               LinkedHashMap<MappingDirection, String>     MAPPING_DIRECTION_TOOLTIPS      = new LinkedHashMap<MappingDirection, String>();
  /**
   * These display-name maps translate each settings enum into header-language text. The getXxxText
   * helpers use them and the comparator can sort on them, so any enum constant missing here shows
   * as null.
   */
  static final               LinkedHashMap<DownloadType, String>         DOWNLOAD_TYPE_NAMES             = new LinkedHashMap<DownloadType, String>();
  static final               LinkedHashMap<DownloadSubset, String>       DOWNLOAD_SUBSET_NAMES           = new LinkedHashMap<DownloadSubset, String>();
  static final               LinkedHashMap<DownloadDeleteSubset, String> DOWNLOAD_DELETE_SUBSET_NAMES    = new LinkedHashMap<DownloadDeleteSubset, String>();
  static final               LinkedHashMap<ConflictDetection, String>    CONFLICT_DETECTION_NAMES        = new LinkedHashMap<ConflictDetection, String>();
  static final               LinkedHashMap<ConflictResolution, String>   CONFLICT_RESOLUTION_NAMES       = new LinkedHashMap<ConflictResolution, String>();

  /**
   * The comparator receives this model so it can call back into it (for example getComparable)
   * while sorting the shared _mappings vector.
   */
  private                    MLTableMappingEditorComparator              _comparator                     = new MLTableMappingEditorComparator(this);
  /**
   * Rows start sorted ascending by consolidated table; sort replaces both fields and resorts.
   */
  private                    int                                         _sortColumn                     = MLTableMappingEditorTableModel.COL_CONSOLIDATED_TABLE;
  private                    boolean                                     _isAscending                    = true;
  /**
   * Holds the column of the most recent setValueAt call, whether or not the value actually
   * changed; -1 until the first edit.
   */
  private                    int                                         _userEditedColumn               = -1;
  private                    MLTableMappingEditor                        _mappingEditor;
  /**
   * The row list is supplied by setDataVector and sorted in place, so the caller's Vector is
   * reordered too; it is null before the first setDataVector and after destroy.
   */
  private                    Vector<MLTableMappingEditorMapping>         _mappings;
  /**
   * Static and therefore shared by every model instance: it caches the last status computed per
   * mapping for getStatus. Weak keys let an entry disappear once its mapping is no longer
   * referenced elsewhere.
   */
  private static             WeakHashMap<MLTableMappingEditorMapping, Integer> _statuses                = new WeakHashMap<MLTableMappingEditorMapping, Integer>();

  static {
    // Local aliases shorten the assignments below; they point at the same final arrays, so writing
    // through them fills the static fields.
    String[] tmpColName     = MLTableMappingEditorTableModel.COLUMN_NAMES,
             tmpColTooltip  = MLTableMappingEditorTableModel.COLUMN_TOOLTIPS;
    int[]    tmpColWidth    = MLTableMappingEditorTableModel.COLUMN_WIDTHS,
             tmpColAlignment= MLTableMappingEditorTableModel.COLUMN_ALIGNMENTS;

    tmpColName[MLTableMappingEditorTableModel.COL_STATUS]                   = Support.getString("TBLH_STATUS_ABRV");
    tmpColName[MLTableMappingEditorTableModel.COL_CONSOLIDATED_TABLE]       = Support.getString("TBLH_CONSOLIDATED_TABLE");
    tmpColName[MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION]        = Support.getString("TBLH_MAPPING_DIRECTION");
    tmpColName[MLTableMappingEditorTableModel.COL_REMOTE_TABLE]             = Support.getString("TBLH_REMOTE_TABLE");
    tmpColName[MLTableMappingEditorTableModel.COL_DOWNLOAD_TYPE]            = Support.getString("TBLH_DOWNLOAD_TYPE");
    tmpColName[MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETES]         = Support.getString("TBLH_DOWNLOAD_DELETES");
    tmpColName[MLTableMappingEditorTableModel.COL_DOWNLOAD_SUBSET]          = Support.getString("TBLH_DOWNLOAD_SUBSET");
    tmpColName[MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETE_SUBSET]   = Support.getString("TBLH_DOWNLOAD_DELETE_SUBSET");
    tmpColName[MLTableMappingEditorTableModel.COL_CONFLICT_DETECTION]       = Support.getString("TBLH_CONFLICT_DETECTION");
    tmpColName[MLTableMappingEditorTableModel.COL_CONFLICT_RESOLUTION]      = Support.getString("TBLH_CONFLICT_RESOLUTION");

    tmpColTooltip[MLTableMappingEditorTableModel.COL_STATUS]                = Support.getString("TBLH_STATUS_TTIP");
    tmpColTooltip[MLTableMappingEditorTableModel.COL_CONSOLIDATED_TABLE]    = Support.getString("TBLH_CONSOLIDATED_TABLE_TTIP");
    tmpColTooltip[MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION]     = Support.getString("TBLH_MAPPING_DIRECTION_TTIP");
    tmpColTooltip[MLTableMappingEditorTableModel.COL_REMOTE_TABLE]          = Support.getString("TBLH_REMOTE_TABLE_TTIP");
    tmpColTooltip[MLTableMappingEditorTableModel.COL_DOWNLOAD_TYPE]         = Support.getString("TBLH_DOWNLOAD_TYPE_TTIP");
    tmpColTooltip[MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETES]      = Support.getString("TBLH_DOWNLOAD_DELETES_TTIP");
    tmpColTooltip[MLTableMappingEditorTableModel.COL_DOWNLOAD_SUBSET]       = Support.getString("TBLH_DOWNLOAD_SUBSET_TTIP");
    tmpColTooltip[MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETE_SUBSET]= Support.getString("TBLH_DOWNLOAD_DELETE_SUBSET_TTIP");
    tmpColTooltip[MLTableMappingEditorTableModel.COL_CONFLICT_DETECTION]    = Support.getString("TBLH_CONFLICT_DETECTION_TTIP");
    tmpColTooltip[MLTableMappingEditorTableModel.COL_CONFLICT_RESOLUTION]   = Support.getString("TBLH_CONFLICT_RESOLUTION_TTIP");

    // Each column's width is set once here; the status column is the narrowest and the
    // delete-subset column the widest.
    tmpColWidth[MLTableMappingEditorTableModel.COL_STATUS]                  = 40;
    tmpColWidth[MLTableMappingEditorTableModel.COL_CONSOLIDATED_TABLE]      = 100;
    tmpColWidth[MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION]       = 100;
    tmpColWidth[MLTableMappingEditorTableModel.COL_REMOTE_TABLE]            = 100;
    tmpColWidth[MLTableMappingEditorTableModel.COL_DOWNLOAD_TYPE]           = 90;
    tmpColWidth[MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETES]        = 100;
    tmpColWidth[MLTableMappingEditorTableModel.COL_DOWNLOAD_SUBSET]         = 100;
    tmpColWidth[MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETE_SUBSET]  = 130;
    tmpColWidth[MLTableMappingEditorTableModel.COL_CONFLICT_DETECTION]      = 100;
    tmpColWidth[MLTableMappingEditorTableModel.COL_CONFLICT_RESOLUTION]     = 100;

    tmpColAlignment[MLTableMappingEditorTableModel.COL_STATUS]              = 0;
    tmpColAlignment[MLTableMappingEditorTableModel.COL_CONSOLIDATED_TABLE]  = 2;
    tmpColAlignment[MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION]   = 0;
    tmpColAlignment[MLTableMappingEditorTableModel.COL_REMOTE_TABLE]        = 2;
    tmpColAlignment[MLTableMappingEditorTableModel.COL_DOWNLOAD_TYPE]       = 2;
    tmpColAlignment[MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETES]    = 0;
    tmpColAlignment[MLTableMappingEditorTableModel.COL_DOWNLOAD_SUBSET]     = 2;
    tmpColAlignment[MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETE_SUBSET] = 2;
    tmpColAlignment[MLTableMappingEditorTableModel.COL_CONFLICT_DETECTION]  = 2;
    tmpColAlignment[MLTableMappingEditorTableModel.COL_CONFLICT_RESOLUTION] = 2;

    // Status keys must match the integers that TableMapping.getStatus returns; the overloads of
    // getStatusIcon and getStatusToolTip look them up directly.
    STATUS_ICONS.put(-1, MLPluginImageConstants.ICON_QUESTION);
    STATUS_ICONS.put(0,  MLPluginImageConstants.ICON_NONE);
    STATUS_ICONS.put(1,  MLPluginImageConstants.ICON_INFO);
    STATUS_ICONS.put(2,  MLPluginImageConstants.ICON_WARNING);
    STATUS_ICONS.put(3,  MLPluginImageConstants.ICON_ERROR);

    // STATUS_TOOLTIPS is assigned here rather than at its declaration; it must be created before
    // the puts that follow.
    STATUS_TOOLTIPS = new LinkedHashMap<Integer, String>();
    STATUS_TOOLTIPS.put(-1, Support.getString("TBLT_STATUS_INVALID"));
    STATUS_TOOLTIPS.put(0,  null);
    STATUS_TOOLTIPS.put(1,  Support.getString("TBLT_STATUS_INFO"));
    STATUS_TOOLTIPS.put(2,  Support.getString("TBLT_STATUS_WARNING"));
    STATUS_TOOLTIPS.put(3,  Support.getString("TBLT_STATUS_ERROR"));

    // The null entry is added first so that "not synchronized" leads the list of direction
    // choices.
    MLTableMappingEditorTableModel.MAPPING_DIRECTIONS.add(null);
    MLTableMappingEditorTableModel.MAPPING_DIRECTIONS.add(MappingDirection.BOTH);
    MLTableMappingEditorTableModel.MAPPING_DIRECTIONS.add(MappingDirection.DOWNLOAD);
    MLTableMappingEditorTableModel.MAPPING_DIRECTIONS.add(MappingDirection.UPLOAD);

    MLTableMappingEditorTableModel.MAPPING_DIRECTION_ICONS.put(null,                        MLPluginImageConstants.ICON_SYNCDIS);
    MLTableMappingEditorTableModel.MAPPING_DIRECTION_ICONS.put(MappingDirection.BOTH,       MLPluginImageConstants.ICON_BIDIRECTIONAL);
    MLTableMappingEditorTableModel.MAPPING_DIRECTION_ICONS.put(MappingDirection.DOWNLOAD,   MLPluginImageConstants.ICON_DOWNLOAD_ONLY);
    MLTableMappingEditorTableModel.MAPPING_DIRECTION_ICONS.put(MappingDirection.UPLOAD,     MLPluginImageConstants.ICON_UPLOAD_ONLY);
    // UPLOAD_VALUE gets an icon and tooltip but is not added to MAPPING_DIRECTIONS above.
    MLTableMappingEditorTableModel.MAPPING_DIRECTION_ICONS.put(MappingDirection.UPLOAD_VALUE, MLPluginImageConstants.ICON_UPLOAD_VALUE);

    MLTableMappingEditorTableModel.MAPPING_DIRECTION_TOOLTIPS.put(null,                     Support.getString("TBLT_NOT_SYNCHRONIZED"));
    MLTableMappingEditorTableModel.MAPPING_DIRECTION_TOOLTIPS.put(MappingDirection.BOTH,    Support.getString("TBLT_BIDIRECTIONAL"));
    MLTableMappingEditorTableModel.MAPPING_DIRECTION_TOOLTIPS.put(MappingDirection.DOWNLOAD,Support.getString("TBLT_DOWNLOAD_ONLY"));
    MLTableMappingEditorTableModel.MAPPING_DIRECTION_TOOLTIPS.put(MappingDirection.UPLOAD,  Support.getString("TBLT_UPLOAD_ONLY"));
    MLTableMappingEditorTableModel.MAPPING_DIRECTION_TOOLTIPS.put(MappingDirection.UPLOAD_VALUE, Support.getString("TBLT_UPLOAD_VALUE"));

    // TBLC_CUSTOM and TBLC_NONE are reused across several maps, so the same label can stand for
    // different enum types in different columns.
    MLTableMappingEditorTableModel.DOWNLOAD_TYPE_NAMES.put(DownloadType.TIMESTAMP, Support.getString("TBLC_TIMESTAMP"));
    MLTableMappingEditorTableModel.DOWNLOAD_TYPE_NAMES.put(DownloadType.SNAPSHOT,  Support.getString("TBLC_SNAPSHOT"));
    MLTableMappingEditorTableModel.DOWNLOAD_TYPE_NAMES.put(DownloadType.CUSTOM,    Support.getString("TBLC_CUSTOM"));

    MLTableMappingEditorTableModel.DOWNLOAD_SUBSET_NAMES.put(DownloadSubset.NONE,   Support.getString("TBLC_NONE"));
    MLTableMappingEditorTableModel.DOWNLOAD_SUBSET_NAMES.put(DownloadSubset.USER,   Support.getString("TBLC_USER"));
    MLTableMappingEditorTableModel.DOWNLOAD_SUBSET_NAMES.put(DownloadSubset.REMOTE, Support.getString("TBLC_REMOTE"));
    MLTableMappingEditorTableModel.DOWNLOAD_SUBSET_NAMES.put(DownloadSubset.CUSTOM, Support.getString("TBLC_CUSTOM"));

    MLTableMappingEditorTableModel.DOWNLOAD_DELETE_SUBSET_NAMES.put(DownloadDeleteSubset.NONE,  Support.getString("TBLC_NONE"));
    MLTableMappingEditorTableModel.DOWNLOAD_DELETE_SUBSET_NAMES.put(DownloadDeleteSubset.SAME,  Support.getString("TBLC_SAME"));
    MLTableMappingEditorTableModel.DOWNLOAD_DELETE_SUBSET_NAMES.put(DownloadDeleteSubset.CUSTOM,Support.getString("TBLC_CUSTOM"));

    MLTableMappingEditorTableModel.CONFLICT_DETECTION_NAMES.put(ConflictDetection.NONE,         Support.getString("TBLC_NONE"));
    MLTableMappingEditorTableModel.CONFLICT_DETECTION_NAMES.put(ConflictDetection.ROW_BASED,    Support.getString("TBLC_ROW_BASED"));
    MLTableMappingEditorTableModel.CONFLICT_DETECTION_NAMES.put(ConflictDetection.COLUMN_BASED, Support.getString("TBLC_COLUMN_BASED"));

    MLTableMappingEditorTableModel.CONFLICT_RESOLUTION_NAMES.put(ConflictResolution.CONSOLIDATED,  Support.getString("TBLC_CONSOLIDATED"));
    MLTableMappingEditorTableModel.CONFLICT_RESOLUTION_NAMES.put(ConflictResolution.REMOTE,        Support.getString("TBLC_REMOTE"));
    MLTableMappingEditorTableModel.CONFLICT_RESOLUTION_NAMES.put(ConflictResolution.TIMESTAMP,     Support.getString("TBLC_TIMESTAMP"));
    MLTableMappingEditorTableModel.CONFLICT_RESOLUTION_NAMES.put(ConflictResolution.CUSTOM,        Support.getString("TBLC_CUSTOM"));
  }

  /**
   * Returns null for an unsynchronized mapping, leaving the cell without an icon; otherwise it
   * computes the status against both schemas of the editor's sync model.
   */
  static Icon getStatusIcon(MLTableMappingEditorMapping mapping_, MLTableMappingEditor mappingEditor_) {
    if (!mapping_.isSynchronized()) {
      return null;
    }
    
    int status = mapping_.getTableMapping().getStatus(mappingEditor_.getDatabaseSyncModel().getConsolidatedSchema(), mappingEditor_.getDatabaseSyncModel().getASARemoteSchema());
    // Caches the freshly computed status so getStatus can later report it without the schemas; the
    // cache is updated only when an icon is requested.
    _statuses.put(mapping_, status);
    return getStatusIcon(status);
  }

  /**
   * Plain lookup by status code; a code outside -1 through 3 returns null.
   */
  static Icon getStatusIcon(int status_) {
    return MLTableMappingEditorTableModel.STATUS_ICONS.get(status_);
  }

  /**
   * The cached Integer is unboxed, so this requires that getStatusIcon(mapping, editor) has
   * already stored a status for this mapping.
   */
  static int getStatus(MLTableMappingEditorMapping mapping_) {
    return _statuses.get(mapping_);
  }
  
  /**
   * Unlike the icon overload, this checks isFullyDefined before computing the status, and it
   * recomputes the status each time rather than reading the cache.
   */
  static String getStatusToolTip(MLTableMappingEditorMapping mapping_, MLTableMappingEditor mappingEditor_) {
    if (!mapping_.isFullyDefined()) {
      return null;
    }
    return getStatusToolTip(mapping_.getTableMapping().getStatus(mappingEditor_.getDatabaseSyncModel().getConsolidatedSchema(), mappingEditor_.getDatabaseSyncModel().getASARemoteSchema()));
  }

  static String getStatusToolTip(int status_) {
    return MLTableMappingEditorTableModel.STATUS_TOOLTIPS.get(status_);
  }

  /**
   * An unsynchronized mapping is treated as a null direction, which selects the "not synchronized"
   * icon.
   */
  static Icon getMappingDirectionIcon(MLTableMappingEditorMapping mapping_) {
    return getMappingDirectionIcon(mapping_.isSynchronized() ? mapping_.getTableMapping().getDirection() : null);
  }

  static Icon getMappingDirectionIcon(MappingDirection mappingDirection_) {
    return MLTableMappingEditorTableModel.MAPPING_DIRECTION_ICONS.get(mappingDirection_);
  }

  /**
   * Follows the same null-for-unsynchronized rule as getMappingDirectionIcon, so the icon and the
   * tooltip always agree.
   */
  static String getMappingDirectionToolTip(MLTableMappingEditorMapping mapping_) {
    return getMappingDirectionToolTip(mapping_.isSynchronized() ? mapping_.getTableMapping().getDirection() : null);
  }

  static String getMappingDirectionToolTip(MappingDirection mappingDirection_) {
    return MLTableMappingEditorTableModel.MAPPING_DIRECTION_TOOLTIPS.get(mappingDirection_);
  }

  /**
   * Base of the download predicate chain: a fully defined mapping whose direction reports
   * isDownload. The later download predicates all build on this one.
   */
  static boolean isDownloadTypeApplicable(MLTableMappingEditorMapping mapping_) {
    return (mapping_.isFullyDefined() && mapping_.getTableMapping().getDirection().isDownload());
  }

  /**
   * Returns null, shown as an empty cell, when download type does not apply; otherwise it returns
   * the display name from DOWNLOAD_TYPE_NAMES.
   */
  static String getDownloadTypeText(MLTableMappingEditorMapping mapping_) {
    if (!MLTableMappingEditorTableModel.isDownloadTypeApplicable(mapping_)) {
      return null;
    }
    DownloadType downloadType = mapping_.getTableMapping().getSyncSettings().getDownloadType();
    return MLTableMappingEditorTableModel.DOWNLOAD_TYPE_NAMES.get(downloadType);
  }

  /**
   * Download deletes also requires a download type other than CUSTOM; for example, a fully defined
   * download mapping with type CUSTOM gets false here.
   */
  static boolean isDownloadDeletesApplicable(MLTableMappingEditorMapping mapping_) {
    return (MLTableMappingEditorTableModel.isDownloadTypeApplicable(mapping_) && !mapping_.getTableMapping().getSyncSettings().getDownloadType().equals(DownloadType.CUSTOM));
  }

  /**
   * When the setting does not apply, this returns false rather than null, so getComparable sorts
   * such rows as unchecked.
   */
  static Boolean getDownloadDeletesValue(MLTableMappingEditorMapping mapping_) {
    if (!MLTableMappingEditorTableModel.isDownloadDeletesApplicable(mapping_)) {
      return false;
    }
    return mapping_.getTableMapping().getSyncSettings().getDownloadDeletes();
  }

  /**
   * Picks one of two tooltip keys from the current deletes flag, or returns null when the column
   * does not apply.
   */
  static String getDownloadDeletesToolTip(MLTableMappingEditorMapping mapping_) {
    if (!MLTableMappingEditorTableModel.isDownloadDeletesApplicable(mapping_)) {
      return null;
    }
    return Support.getString(mapping_.getTableMapping().getSyncSettings().getDownloadDeletes() ? "TBLT_DOWNLOAD_DELETES_CHECKED" : "TBLT_DOWNLOAD_DELETES_UNCHECKED");
  }

  /**
   * Download subset shares the exact rule of download deletes: a download direction with a
   * non-CUSTOM type.
   */
  static boolean isDownloadSubsetApplicable(MLTableMappingEditorMapping mapping_) {
    return MLTableMappingEditorTableModel.isDownloadDeletesApplicable(mapping_);
  }

  /**
   * All four conditions must hold. For example, a fully defined download mapping with type
   * TIMESTAMP, deletes on and subset USER qualifies; the same mapping with subset NONE, type
   * SNAPSHOT or deletes off does not.
   */
  static boolean isDownloadDeleteSubsetApplicable(MLTableMappingEditorMapping mapping_) {
    return (MLTableMappingEditorTableModel.isDownloadSubsetApplicable(mapping_) &&
            mapping_.getTableMapping().getSyncSettings().getDownloadSubset() != DownloadSubset.NONE &&
            mapping_.getTableMapping().getSyncSettings().getDownloadType() == DownloadType.TIMESTAMP &&
            mapping_.getTableMapping().getSyncSettings().getDownloadDeletes());
  }

  /**
   * Returns the display name of the current subset, or null when the column does not apply.
   */
  static String getDownloadSubsetText(MLTableMappingEditorMapping mapping_) {
    if (!MLTableMappingEditorTableModel.isDownloadSubsetApplicable(mapping_)) {
      return null;
    }
    DownloadSubset downloadSubset = mapping_.getTableMapping().getSyncSettings().getDownloadSubset();
    return MLTableMappingEditorTableModel.DOWNLOAD_SUBSET_NAMES.get(downloadSubset);
  }

  /**
   * Gated by the four-part rule of isDownloadDeleteSubsetApplicable, so the stored delete subset
   * stays hidden unless all of its prerequisites hold.
   */
  static String getDownloadDeleteSubsetText(MLTableMappingEditorMapping mapping_) {
    if (!MLTableMappingEditorTableModel.isDownloadDeleteSubsetApplicable(mapping_)) {
      return null;
    }
    DownloadDeleteSubset downloadDeleteSubset = mapping_.getTableMapping().getSyncSettings().getDownloadDeleteSubset();
    return MLTableMappingEditorTableModel.DOWNLOAD_DELETE_SUBSET_NAMES.get(downloadDeleteSubset);
  }

  /**
   * Base of the conflict chain: a fully defined mapping whose direction reports isUpload.
   */
  static boolean isConflictDetectionApplicable(MLTableMappingEditorMapping mapping_) {
    return (mapping_.isFullyDefined() && mapping_.getTableMapping().getDirection().isUpload());
  }

  static String getConflictDetectionText(MLTableMappingEditorMapping mapping_) {
    if (!MLTableMappingEditorTableModel.isConflictDetectionApplicable(mapping_)) {
      return null;
    }
    ConflictDetection conflictDetection = mapping_.getTableMapping().getSyncSettings().getConflictDetection();
    return MLTableMappingEditorTableModel.CONFLICT_DETECTION_NAMES.get(conflictDetection);
  }

  /**
   * Conflict resolution additionally needs a detection mode other than NONE; a mapping with no
   * detection therefore shows an empty resolution cell.
   */
  static boolean isConflictResolutionApplicable(MLTableMappingEditorMapping mapping_) {
    return (MLTableMappingEditorTableModel.isConflictDetectionApplicable(mapping_) && !mapping_.getTableMapping().getSyncSettings().getConflictDetection().equals(ConflictDetection.NONE));
  }

  /**
   * Returns the display name of the current resolution, or null when the column does not apply.
   */
  static String getConflictResolutionText(MLTableMappingEditorMapping mapping_) {
    if (!MLTableMappingEditorTableModel.isConflictResolutionApplicable(mapping_)) {
      return null;
    }
    ConflictResolution conflictResolution = mapping_.getTableMapping().getSyncSettings().getConflictResolution();
    return MLTableMappingEditorTableModel.CONFLICT_RESOLUTION_NAMES.get(conflictResolution);
  }

  /**
   * Keeps the editor so that status and remote-table edits can reach its database sync model and
   * its two schemas.
   */
  MLTableMappingEditorTableModel(MLTableMappingEditor mappingEditor_) {
    _mappingEditor  = mappingEditor_;
  }

  /**
   * After this call, getRow and getValueAt return null, getRowCount returns 0, and _sortDataVector
   * skips sorting because the comparator is null.
   */
  void destroy() {
    _comparator     = null;
    _mappingEditor  = null;
    _mappings       = null;
  }

  /**
   * Returns the live vector, not a copy, so changes made through it bypass table events.
   */
  Vector<MLTableMappingEditorMapping> getDataVector() {
    return _mappings;
  }

  /**
   * Sorts the supplied vector in place under the current sort column and order;
   * fireTableDataChanged then refreshes the view.
   */
  void setDataVector(Vector<MLTableMappingEditorMapping> mappings_) {
    _mappings  = mappings_;
    _sortDataVector();
  }

  /**
   * Null before any data has been set; otherwise Vector.get, which throws for an index out of
   * range.
   */
  MLTableMappingEditorMapping getRow(int rowIndex_) {
    if (_mappings == null) {
      return null;
    }
    return _mappings.get(rowIndex_);
  }

  /**
   * Appends at the end without resorting, so the new row can sit out of sort order until sort or
   * resort is called; index is the old size, which is the new row's position.
   */
  void addRow(MLTableMappingEditorMapping mapping_) {
    int index = _mappings.size();
    _mappings.add(mapping_);
    fireTableRowsInserted(index, index);
  }

  /**
   * Removes the row at that view position and tells listeners that exactly that row is gone.
   */
  void removeRow(int rowIndex_) {
    _mappings.remove(rowIndex_);
    fireTableRowsDeleted(rowIndex_, rowIndex_);
  }

  int getSortColumn() {
    return _sortColumn;
  }

  boolean isAscending() {
    return _isAscending;
  }

  int getUserEditedColumn() {
    return _userEditedColumn;
  }

  /**
   * Stores the new key and direction before sorting, because the comparator reads them back from
   * this model.
   */
  void sort(int sortColumn_, boolean isAscending_) {
    _sortColumn = sortColumn_;
    _isAscending= isAscending_;
    _sortDataVector();
  }

  /**
   * Resorts with the current key and order, for example after edits that change sort values.
   */
  void resort() {
    _sortDataVector();
  }

  /**
   * Produces the per-column sort key for a row. Text columns return the same display names the
   * cells show, status returns the integer code, and rows where a column does not apply give null.
   */
  Comparable getComparable(MLTableMappingEditorMapping mapping_, int columnIndex_) {
    TableMapping mapping = mapping_.getTableMapping();
    switch (columnIndex_) {
      case MLTableMappingEditorTableModel.COL_STATUS: {
        // Fully defined rows sort by their computed status code and all others by 0, so undefined
        // rows sort together with rows whose status is 0.
        return (mapping_.isFullyDefined() ? mapping.getStatus(_mappingEditor.getDatabaseSyncModel().getConsolidatedSchema(), _mappingEditor.getDatabaseSyncModel().getASARemoteSchema()) : 0);
      }
      case MLTableMappingEditorTableModel.COL_CONSOLIDATED_TABLE: {
        DTableReference dTableReference = mapping.getConsolidatedTable();
        // The consolidated table sorts by the name built from table and owner, not by the
        // DTableReference object, which getValueAt returns.
        return SQLAnyUtils.buildNameWithOwner(dTableReference.getTableName(), dTableReference.getOwnerName());
      }
      case MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION: {
        // Unsynchronized rows return null here, just as getValueAt does for this column.
        return mapping_.isSynchronized() ? mapping.getDirection() : null;
      }
      case MLTableMappingEditorTableModel.COL_REMOTE_TABLE: {
        if (mapping_.isFullyDefined()) {
          DTableReference dTableReference = mapping.getRemoteTable();
          return SQLAnyUtils.buildNameWithOwner(dTableReference.getTableName(), dTableReference.getOwnerName());
        } else {
          return null;
        }
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_TYPE: {
        // The remaining columns reuse the static text and value helpers, so sorting follows the
        // displayed labels rather than enum order.
        return MLTableMappingEditorTableModel.getDownloadTypeText(mapping_);
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETES: {
        return MLTableMappingEditorTableModel.getDownloadDeletesValue(mapping_);
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_SUBSET: {
        return MLTableMappingEditorTableModel.getDownloadSubsetText(mapping_);
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETE_SUBSET: {
        return MLTableMappingEditorTableModel.getDownloadDeleteSubsetText(mapping_);
      }
      case MLTableMappingEditorTableModel.COL_CONFLICT_DETECTION: {
        return MLTableMappingEditorTableModel.getConflictDetectionText(mapping_);
      }
      case MLTableMappingEditorTableModel.COL_CONFLICT_RESOLUTION: {
        return MLTableMappingEditorTableModel.getConflictResolutionText(mapping_);
      }
      default: {
        return null;
      }
    }
  }
  /**
   * Get the editable column to move to from the given column in row_.
   *
   * @param row_             the row to process
   * @param columnToSkipFrom_ the column we skip over
   *
   * @return the neighbouring column or -1 to skip neighbouring column selection
   */
  int getNeighbouringEditableColumn(int row_, int columnToSkipFrom_) {
    // Decides which column the selection moves to when the given column should not be selected; -1
    // means the selection stays where it is.
    if (_mappings == null) {
      return -1;
    }
    // Read before the switch; only the remote table case uses it.
    MLTableMappingEditorMapping mapping = _mappings.get(row_);
    switch (columnToSkipFrom_) {
      case MLTableMappingEditorTableModel.COL_STATUS://no-break
      case MLTableMappingEditorTableModel.COL_CONSOLIDATED_TABLE://no-break
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_TYPE://no-break
      // Read-only columns redirect to the mapping direction column, which isCellEditable treats as
      // editable.
      case MLTableMappingEditorTableModel.COL_CONFLICT_DETECTION: {
        return MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION;
      }
      case MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION:{
        return -1;
      }
      case MLTableMappingEditorTableModel.COL_REMOTE_TABLE: {
        // A synchronized row keeps the remote table selection, since hasMenuButton gives that cell
        // a menu button, while an unsynchronized row jumps to the direction column.
        return mapping.isSynchronized() ? -1 : MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION;
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETES://no-break
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_SUBSET://no-break
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETE_SUBSET: {
        // Falls back to download type when that cell is editable and otherwise to direction;
        // isCellEditable currently returns false for download type, so this yields
        // COL_MAPPING_DIRECTION.
        return isCellEditable(row_, MLTableMappingEditorTableModel.COL_DOWNLOAD_TYPE) ? MLTableMappingEditorTableModel.COL_DOWNLOAD_TYPE : MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION;
      }
      case MLTableMappingEditorTableModel.COL_CONFLICT_RESOLUTION: {
        // Uses the same fallback as the download columns, with conflict detection as the preferred
        // target.
        return isCellEditable(row_, MLTableMappingEditorTableModel.COL_CONFLICT_DETECTION) ? MLTableMappingEditorTableModel.COL_CONFLICT_DETECTION : MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION;
      }
      default: {
        return -1;
      }
    }
  }

  /**
   * Only the remote table cell of a synchronized row reports a menu button; every other column
   * returns false.
   */
  public boolean hasMenuButton(int row, int column) {
    MLTableMappingEditorMapping mapping = _mappings.get(row);
    switch (column) {
      case MLTableMappingEditorTableModel.COL_STATUS://no-break
      case MLTableMappingEditorTableModel.COL_CONSOLIDATED_TABLE://no-break
      case MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION://no-break
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_TYPE://no-break
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETES://no-break
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_SUBSET://no-break
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETE_SUBSET://no-break
      case MLTableMappingEditorTableModel.COL_CONFLICT_DETECTION://no-break
      case MLTableMappingEditorTableModel.COL_CONFLICT_RESOLUTION: {
        return false;
      }
      case MLTableMappingEditorTableModel.COL_REMOTE_TABLE: {
        return mapping.isSynchronized();
      }
      default: {
        return false;
      }
    }
  }

  /**
   * Returns the column name.
   *
   * @param columnIndex_ the column being queried
   *
   * @return the column name
   */
  @Override
  public String getColumnName(int columnIndex_) {
    // Indexes the static header array directly, so an index outside 0 through 9 throws
    // ArrayIndexOutOfBoundsException.
    return MLTableMappingEditorTableModel.COLUMN_NAMES[columnIndex_];
  }

  /**
   * Returns the number of rows in the model.
   *
   * @return the number of rows in the model
   */
  @Override
  public int getRowCount() {
    // A table with no data set yet, or one that has been destroyed, reports zero rows.
    return (_mappings == null ? 0 : _mappings.size());
  }

  /**
   * Returns the number of columns in the model.
   *
   * @return the number of columns in the model
   */
  @Override
  public int getColumnCount() {
    return MLTableMappingEditorTableModel.ALL_COLUMN_COUNT;
  }

  /**
   * Returns the value for the cell at columnIndex_ and rowIndex_.
   *
   * @param rowIndex_    the row whose value is to be queried
   * @param columnIndex_ the column whose value is to be queried
   *
   * @return the value for the cell at columnIndex_ and rowIndex_.
   */
  @Override
  public Object getValueAt(int rowIndex_, int columnIndex_) {
    // Guards the destroyed or not-yet-loaded state, which can still receive paint calls.
    if (_mappings == null) {
      return null;
    }
    MLTableMappingEditorMapping mapping = _mappings.get(rowIndex_);
    TableMapping tableMapping = mapping.getTableMapping();
    switch (columnIndex_) {
      case MLTableMappingEditorTableModel.COL_STATUS: {
        // Unsynchronized rows show status 0, which STATUS_ICONS maps to the empty icon and
        // STATUS_TOOLTIPS to no tooltip.
        return (mapping.isSynchronized() ? tableMapping.getStatus(_mappingEditor.getDatabaseSyncModel().getConsolidatedSchema(), _mappingEditor.getDatabaseSyncModel().getASARemoteSchema()) : 0);
      }
      case MLTableMappingEditorTableModel.COL_CONSOLIDATED_TABLE:
        // Returns the reference object itself; getComparable, by contrast, converts it to a
        // qualified name for sorting.
        return tableMapping.getConsolidatedTable();
      case MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION: {
        return mapping.isSynchronized() ? tableMapping.getDirection() : null;
      }
      case MLTableMappingEditorTableModel.COL_REMOTE_TABLE: {
        return mapping.isFullyDefined() ? tableMapping.getRemoteTable() : null;
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_TYPE: {
        // Each settings column returns the raw enum or Boolean, or null when it does not apply,
        // using the same predicates as the text helpers so the value and the label stay in step.
        return MLTableMappingEditorTableModel.isDownloadTypeApplicable(mapping) ? tableMapping.getSyncSettings().getDownloadType() : null;
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETES: {
        return MLTableMappingEditorTableModel.isDownloadDeletesApplicable(mapping) ? Boolean.valueOf(tableMapping.getSyncSettings().getDownloadDeletes()) : null;
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_SUBSET: {
        return MLTableMappingEditorTableModel.isDownloadSubsetApplicable(mapping) ? tableMapping.getSyncSettings().getDownloadSubset() : null;
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETE_SUBSET: {
        return MLTableMappingEditorTableModel.isDownloadDeleteSubsetApplicable(mapping) ? tableMapping.getSyncSettings().getDownloadDeleteSubset() : null;
      }
      case MLTableMappingEditorTableModel.COL_CONFLICT_DETECTION: {
        return MLTableMappingEditorTableModel.isConflictDetectionApplicable(mapping) ? tableMapping.getSyncSettings().getConflictDetection() : null;
      }
      case MLTableMappingEditorTableModel.COL_CONFLICT_RESOLUTION: {
        return MLTableMappingEditorTableModel.isConflictResolutionApplicable(mapping) ? tableMapping.getSyncSettings().getConflictResolution() : null;
      }
      default: {
        return null;
      }
    }
  }

  /**
   * Sets the new value for the cell at columnIndex_ and rowIndex_.
   *
   * @param value_       the new value
   * @param rowIndex_    the row whose value is to be changed
   * @param columnIndex_ the column whose value is to be changed
   */
  @Override
  public void setValueAt(Object value_, int rowIndex_, int columnIndex_) {
    // There is no null guard here, unlike getValueAt; the data vector must be set before editing.
    MLTableMappingEditorMapping mapping = _mappings.get(rowIndex_);
    TableMapping tableMapping = mapping.getTableMapping();

    boolean fireEvent = false;
    // Recorded before the switch, so even an edit that changes nothing updates the last edited
    // column.
    _userEditedColumn = columnIndex_;
    switch (columnIndex_) {
      case MLTableMappingEditorTableModel.COL_STATUS://no-break
      case MLTableMappingEditorTableModel.COL_CONSOLIDATED_TABLE: {
        break;
      }
      case MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION: {
        MappingDirection mappingDirection = (MappingDirection) value_;
        // Compares the new value with what the cell currently shows; an unsynchronized row
        // currently shows null, so choosing null again changes nothing.
        if (!SQLAnyUtils.equals(mappingDirection, (MappingDirection) getValueAt(rowIndex_, columnIndex_))) {
          // A null direction unsynchronizes the row and marks it for deletion instead of removing
          // it from the vector.
          if (mappingDirection == null) {
            mapping.setSynchronized(false);
            mapping.setMarkedForDeletion(true);
          } else {
            // The row is set synchronized before checkIntegrity runs, because checkIntegrity
            // returns true early for an unsynchronized row and would skip the duplicate check.
            mapping.setSynchronized(true);
            mapping.setMarkedForDeletion(false);
            // When another synchronized row already uses this remote table, the remote table is
            // cleared so that no two synchronized rows share one.
            if (!checkIntegrity(rowIndex_)) {
              tableMapping.setRemoteTable(null);
            }
            // Applied after the integrity step, so the direction is set on a mapping whose remote
            // table may just have been cleared.
            tableMapping.propagateDirection(mappingDirection);
          }
          // Set for both branches, so any real change in direction refreshes just this row.
          fireEvent = true;
        }
        break;
      }
      case MLTableMappingEditorTableModel.COL_REMOTE_TABLE: {
        DTableReference remoteTable = (DTableReference) value_;
        // A null remote table is ignored, so this path can change the remote table but never clear
        // it.
        if (!SQLAnyUtils.equals(remoteTable, (DTableReference) getValueAt(rowIndex_, columnIndex_))) {
          if (remoteTable != null) {
            DSchema consolidatedSchema = _mappingEditor.getDatabaseSyncModel().getConsolidatedSchema();
            DSchema asaRemoteSchema    = _mappingEditor.getDatabaseSyncModel().getASARemoteSchema();
            // Builds a replacement mapping from the consolidated and remote tables found in the
            // two schemas; the current mapping is passed as a template only while it is enabled.
            TableMapping newMapping = TableMapping.guessNewMapping(consolidatedSchema.findTable(tableMapping.getConsolidatedTable()), asaRemoteSchema.findTable(remoteTable), tableMapping.isEnabled() ? tableMapping : null);
            // The user's existing sync settings and enabled flag carry over, so changing the
            // remote table keeps earlier choices; the row then holds the new mapping object.
            newMapping.setSyncSettings(tableMapping.getSyncSettings());
            newMapping.setEnabled(tableMapping.isEnabled());
            mapping.setTableMapping(newMapping);
            fireEvent = true;
          }
        }
        break;
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_TYPE: {
        DownloadType downloadType = (DownloadType) value_;
        // The settings columns share one pattern: compare with the shown value, write into the
        // mapping's sync settings, flag the mapping for revalidation, and fire an update.
        if (!SQLAnyUtils.equals(downloadType, (DownloadType) getValueAt(rowIndex_, columnIndex_))) {
          tableMapping.getSyncSettings().setDownloadType(downloadType);
          // Revalidation is requested because the status computed by getStatus can depend on these
          // settings.
          tableMapping.setRevalidate(true);
          fireEvent = true;
        }
        break;
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETES: {
        Boolean downloadDeletes = (Boolean) value_;
        if (!SQLAnyUtils.equals(downloadDeletes, (Boolean) getValueAt(rowIndex_, columnIndex_))) {
          tableMapping.getSyncSettings().setDownloadDeletes(downloadDeletes);
          tableMapping.setRevalidate(true);
          fireEvent = true;
        }
        break;
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_SUBSET: {
        DownloadSubset downloadSubset = (DownloadSubset) value_;
        if (!SQLAnyUtils.equals(downloadSubset, (DownloadSubset) getValueAt(rowIndex_, columnIndex_))) {
          tableMapping.getSyncSettings().setDownloadSubset(downloadSubset);
          tableMapping.setRevalidate(true);
          fireEvent = true;
        }
        break;
      }
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETE_SUBSET: {
        DownloadDeleteSubset downloadDeleteSubset = (DownloadDeleteSubset) value_;
        if (!SQLAnyUtils.equals(downloadDeleteSubset, (DownloadDeleteSubset) getValueAt(rowIndex_, columnIndex_))) {
          tableMapping.getSyncSettings().setDownloadDeleteSubset(downloadDeleteSubset);
          tableMapping.setRevalidate(true);
          fireEvent = true;
        }
        break;
      }
      case MLTableMappingEditorTableModel.COL_CONFLICT_DETECTION: {
        ConflictDetection conflictDetection = (ConflictDetection) value_;
        if (!SQLAnyUtils.equals(conflictDetection, (ConflictDetection) getValueAt(rowIndex_, columnIndex_))) {
          tableMapping.getSyncSettings().setConflictDetection(conflictDetection);
          tableMapping.setRevalidate(true);
          fireEvent = true;
        }
        break;
      }
      case MLTableMappingEditorTableModel.COL_CONFLICT_RESOLUTION: {
        ConflictResolution conflictResolution = (ConflictResolution) value_;
        if (!SQLAnyUtils.equals(conflictResolution, (ConflictResolution) getValueAt(rowIndex_, columnIndex_))) {
          tableMapping.getSyncSettings().setConflictResolution(conflictResolution);
          tableMapping.setRevalidate(true);
          fireEvent = true;
        }
        break;
      }
      default: {
        break;
      }
    }
    // One row update covers every column of the row, which also refreshes dependent cells whose
    // applicability may have changed.
    if (fireEvent) {
      fireTableRowsUpdated(rowIndex_, rowIndex_);
    }
  }
  /**
   * Return <code>true</code> if the cell at <code>row_</code> and
   * <code>column_</code> is editable.
   *
   * @param row_    the row whose value is to be queried
   * @param column_ the column whose value is to be queried
   *
   * @return true if the cell is editable
   */
  @Override
  public boolean isCellEditable(int row_, int column_) {
    // Without data every cell is read-only.
    if (_mappings == null) {
      return false;
    }
    switch (column_) {
      case MLTableMappingEditorTableModel.COL_STATUS://no-break
      case MLTableMappingEditorTableModel.COL_CONSOLIDATED_TABLE://no-break
      case MLTableMappingEditorTableModel.COL_REMOTE_TABLE://no-break
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_TYPE://no-break
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETES://no-break
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_SUBSET://no-break
      case MLTableMappingEditorTableModel.COL_DOWNLOAD_DELETE_SUBSET://no-break
      case MLTableMappingEditorTableModel.COL_CONFLICT_DETECTION://no-break
      case MLTableMappingEditorTableModel.COL_CONFLICT_RESOLUTION: {
        return false;
      }
      // Only the mapping direction column accepts edits from the table; all the other columns are
      // read-only here.
      case MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION: {
        return true;
      }
      default: {
        return false;
      }
    }
  }

  /**
   * Checks that no other synchronized mapping uses the same remote table.
   *
   * @return false if another synchronized mapping uses the same remote table
   */
  public boolean checkIntegrity(int index_) {
    // Unlike getRow, this method has no check for a null vector.
    MLTableMappingEditorMapping mapping = _mappings.get(index_);
    // A row that is missing or not synchronized cannot conflict with any other row.
    if (mapping == null || !mapping.isSynchronized()) {
      return true;
    }
    DTableReference remoteTable = mapping.getTableMapping().getRemoteTable();
    // A synchronized row with no remote table yet also passes.
    if (remoteTable == null) {
      return true; // no remote table defined
    }
    // Linear scan of every row. For example, if rows 0 and 2 are both synchronized with remote
    // table T, checkIntegrity(0) reaches row 2 and returns false.
    for (int iLoop = 0; iLoop < _mappings.size(); iLoop++) {
      if (iLoop != index_) { // ignore itself
        mapping = _mappings.get(iLoop);
        if (mapping != null) {
          // Unsynchronized rows may share a remote table without failing the check; matching uses
          // DTableReference.equals.
          if (mapping.isSynchronized() && remoteTable.equals(mapping.getTableMapping().getRemoteTable())) {
            return false; // found the table defined in another mapping
          }
        }
      }
    }
    return true; // there is no other mapping with this remote table
  }

  /**
   * Shared by setDataVector, sort and resort.
   */
  private void _sortDataVector() {
    // Sorting is skipped when no data is set or after destroy has cleared the comparator.
    if (_mappings != null && _comparator != null) {
      Collections.sort(_mappings, _comparator);
    }
    // Fired even when no sort happened, so setting a null vector still clears the view.
    fireTableDataChanged();
  }
}
