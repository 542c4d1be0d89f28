package com.sybase.indexConsultant;

import com.sybase.util.Fortify;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

public class IxtPhase {
    /**
     * Treats two distinct index objects as foldable only when the exact comparator reports them
     * equal; an index is never folded with itself.
     */
    static class DuplicateFoldMatcher
        implements FoldMatcher {
        IxtIndex.ExactComparator _comparator = new IxtIndex.ExactComparator();

        public DuplicateFoldMatcher() {
        }

        public boolean canFold(IxtIndex index1, IxtIndex index2) {
            if (index1 == index2) {
                return false;
            }
            return (0 == _comparator.compare(index1, index2));
        }

        public boolean isCommutative() {
            return true;
        }
    }

    /**
     * Folds two indexes when they share a common column order, and as a side effect rewrites both
     * indexes to that order before returning true.
     */
    static class SubsumingFoldMatcher
        implements FoldMatcher {
        public boolean canFold(IxtIndex index1, IxtIndex index2) {
            Vector commonOrder;
            // A null common order means the two indexes cannot be merged, so neither index is
            // changed.
            commonOrder = index1.getCommonOrder(index2);
            if (commonOrder == null) {
                return false;
            }
            index1.setElements(commonOrder);
            index2.setElements(commonOrder);
            return true;
        }

        /**
         * Not commutative: the fold rewrites both indexes, so foldIndexes keeps the second index
         * only when it is physical.
         */
        public boolean isCommutative() {
            return false;
        }
    }

    interface FoldMatcher {
        /**
         *   get whether can fold
         *
         *@param  index1  the first index
         *@param  index2  the second index
         *@return         whether the given indexes can fold into each other
         */
        boolean canFold(IxtIndex index1, IxtIndex index2);

        /**
         *   get whether the matcher is commutative
         *
         *@return    whether the matcher is commutative
         */
        boolean isCommutative();
    }

    int _id;
    IxtInstance _instance;
    Vector<IxtConfiguration> _configurations;
    Vector<IxtIndex> _indexes;
    int _max_num_configs;
    double _max_benefit_sum;
    double _max_dui_penalty;
    boolean _keep_existing;

    /**
     *  identity constructor
     *  constructor which forms the program-level configurations
     *  @param id       the identity number of the phase
     *  @param instance the instance which this phase describes
     *  @param keepexisting whether existing indexes are kept
     */
    public IxtPhase(int id, IxtInstance instance,boolean keepexisting)
        throws SQLException {
        _instance = instance;
        _id = id;
        _configurations = new Vector<IxtConfiguration> ();
        _indexes = new Vector<IxtIndex> ();
        _keep_existing = keepexisting;

        // Configurations must be loaded before getIndexes, which walks them to attach columns to
        // each index.
        getConfigurations();
        getIndexes();

        // Indexes are collected per configuration without removing duplicates, so one index used
        // by several queries appears several times in _indexes.
        Iterator indexIter;
        for (IxtConfiguration conf : _configurations) {
            indexIter = conf.getIndexIterator();
            while (indexIter.hasNext()) {
                IxtIndex index = (IxtIndex) indexIter.next();

                _indexes.add(index);
            }
        }

        _max_num_configs = 0;
        _max_benefit_sum = 0;
        _max_dui_penalty = 0;
    }

    /**
     *   get workload configurations
     *   use for querying server
     */
    public void getConfigurations()
        throws SQLException {

        ResultSet rs = null;
        Iterator<IxtQuery> qryiter = _instance.getQueryIterator();
        int i = 0;
        IxtQuery query;
        Vector<IxtIndex> indices = null;
        IxtConfiguration config = null;
        long idxid;
        long tabid;
        IxtTable table = null;
        IxtIndex index = null;
        long indsize;
        double workcost = 0;
        boolean clustered;
        double clusterscore;
        boolean virtual;

        IxtDriver.showSubstatus(IxtDriver.getI18NMessage(
                "GETTING_CONFIGURATIONS"));
        // Virtual indexes left over from an earlier phase are cleared before this phase's rows are
        // read.
        _instance.clearTableVirtIndexes();

        while (qryiter.hasNext()) {
            query = qryiter.next();
            rs = IxtDB.runConfigurationsQuery(_id, query.getID());
            // Falls back to the vanilla cost when the query returns no rows; otherwise the cost
            // from the last row read wins.
            workcost = query.getVanillaCost();
            indices = new Vector<IxtIndex>();
            IxtDriver.showSubstatus(IxtDriver.getI18NMessage(
                "GETTING_CONFIGURATION") + " " + Integer.toString(++i));
            while (rs.next()) {
                idxid = rs.getLong(1);
                tabid = rs.getLong(2);

                // get the table that this exists on
                table = _instance.findTable(tabid);
                if (table == null) {
                    // Rows whose table is unknown to the instance are skipped and take no part in
                    // the configuration.
                    continue; // ignore bogus rows
                }

                indsize = rs.getLong(3);
                workcost = rs.getDouble(4);
                clustered = (rs.getInt(5) != 0);
                clusterscore = rs.getDouble(6);
                virtual = (rs.getInt(7) != 0);

                if (virtual == false) {
                    // A physical index is reused from the table, so its earlier configurations are
                    // cleared before getIndexes adds them again.
                    index = table.findPhysicalIndex(idxid);
                    index.setSize(indsize);
                    if (index.getConfigurations().size() > 0) {
                        index.clearConfigurations();
                    }
                }
                else {
                    // Virtual indexes are rebuilt on every phase as new objects, so they do not
                    // carry state over from an earlier phase.
                    index = new IxtIndex(idxid, table, indsize, virtual, null,
                                         false);
                }

                index.setCreator(table.getCreator());
                index.setClusterScore(clusterscore);
                index.setIsClustered(clustered);

                indices.add(index);
            }
            rs.close();
            config = new IxtConfiguration(query, workcost, indices);
            _configurations.add(config);
            // Registers the configuration under this phase id, which getTotalPhaseCost and
            // IxtQuery.getWorkCost read later.
            query.setConfig(_id, config);
        }
    }

    public void augmentIndexesWithPhysical() {
        _indexes.addAll(_instance.getPhysicalIndexes());
    }

    /**
     *   add indices to the phase
     *   use for querying server
     */
    void getIndexes()
        throws SQLException {

        ResultSet rs;
        int i = 0;
        long colid;
        IxtColumn column;
        Iterator giter;
        int seq;
        IxtIndex index;

        for (IxtConfiguration conf : _configurations) {
            giter = conf.getIndexIterator();
            IxtDriver.showSubstatus(IxtDriver.getI18NMessage(
                "GETTING_VIRT_INDEXES"));
            while (giter.hasNext()) {
                index = (IxtIndex) giter.next();
                IxtDriver.showSubstatus(IxtDriver.getI18NMessage(
                    "GETTING_VIRT_INDEX") + " " + Integer.toString(++i));
                rs = IxtDB.runIndexColumnsQuery(_id, index.getTable().getID(),
                                                index.getID());
                while (rs.next()) {
                    colid = rs.getLong(1);
                    column = index.getTable().findColumn(colid);
                    seq = rs.getInt(2);
                    index.addElement(new IxtElement(column, seq));
                }
                rs.close();
                // Links the index back to the configuration so that folding can later move it
                // between configurations.
                index.addConfiguration(conf);
            }
        }
    }

    public Vector<IxtIndex> retrieveIndexes() {
        return _indexes;
    }

    /**
     *   assigns update, insert, and delete penalities to indexes
     *   use for querying server
     */
    public void assignIndexPenalties() {
        Iterator qryiter = _instance.getQueryIterator();
        IxtQuery qry;
        Iterator titer;
        Iterator citer;
        IxtTable table;
        IxtColumn column;
        int qrycount = 0;

        while (qryiter.hasNext()) {
            qry = (IxtQuery) qryiter.next();
            IxtDriver.showSubstatus(IxtDriver.getI18NMessage(
                "ACCOUNTING_FOR_UPDATE") + " " + Integer.toString(++qrycount));

            // determine recost of maintaining index on table
            titer = qry.getAffectedTablesIterator();
            while (titer.hasNext()) {
                table = (IxtTable) titer.next();
                // add recost to each index on underlying table
                for (IxtIndex index : _indexes) {
                    if (index.isOnTable(table)) {
                        // The penalty per affected table or column is count times rows affected;
                        // for example, 3 executions touching 100 rows add 300.
                        index.addDUIPenalty(qry.getCount() *
                                            qry.getNumRowsAffected());
                    }
                }
            }

            // determine recost of maintaining index on column
            citer = qry.getAffectedColumnsIterator();
            while (citer.hasNext()) {
                column = (IxtColumn) citer.next();
                // add recost to each index on underlying column
                for (IxtIndex index : _indexes) {
                    // An index that is on an affected table and also holds an affected column is
                    // charged twice by this query.
                    if (index.containsColumn(column)) {
                        index.addDUIPenalty(qry.getCount() *
                                            qry.getNumRowsAffected());
                    }
                }
            }
        }
    }

    /**
     *   generate virtual indexes for the needed configurations
     *   use for querying server
     *
     *@return    the new phase generated by this statement
     */
    public IxtPhase genNewPhase()
        throws SQLException {

        // Tuning is stopped before the virtual indexes are created and the next phase is requested
        // as _id + 1.
        IxtDB.runStopIndexTuningStatement();

        generateIndexes();

        IxtDB.runRecommendIndexesStatement(IxtDriver.getMasterID(), _id + 1,
                                           IxtDriver.getClusteredOption(),
                                           IxtDriver.getKeepExistingOption());

        _instance.loadQueries();

        // The next phase reads rows for _id + 1, so queries must be reloaded first to pick up that
        // phase's results.
        return new IxtPhase(_id + 1, _instance ,_keep_existing);
    }

    public double getTotalPhaseCost() {
        IxtConfiguration conf;
        double cost = 0.0;

        Iterator qryiter = _instance.getQueryIterator();
        while (qryiter.hasNext()) {
            IxtQuery qry = (IxtQuery) qryiter.next();
            conf = qry.getConfigurationByPhase(_id);
            if (conf != null) {
                cost += conf.getWorkingCost();
            }
            else {
                // Queries with no configuration in this phase are counted at their untuned cost.
                cost += qry.getVanillaCost();
            }
        }
        return cost;
    }

    /**
     *   generate virtual indexes for those included
     *
     */
    public void generateIndexes()
        throws SQLException {

        for (IxtIndex index : _indexes) {
            if (index.isVirtual() == true) {
                // With the clustered option on, each virtual index is created twice: first
                // unclustered, then clustered.
                if (IxtDriver.getClusteredOption()) {
                    index.setIsClustered(false);
                    String stmtString = index.genCreateStatement(false, null);
                    Fortify.checkedExecute(IxtDB.getStatement(),
	            				stmtString);
                    index.setIsClustered(true);
                }
                String stmtString = index.genCreateStatement(false, null);
                Fortify.checkedExecute(IxtDB.getStatement(),
	            			stmtString);
            }
        }

        Iterator phyIndexIterator = _instance.getPhysicalIndexIterator();
      	while (phyIndexIterator.hasNext()) {
            IxtIndex index = (IxtIndex)phyIndexIterator.next();
            // Key indexes are never disabled; existing physical ones are disabled only when
            // existing indexes are not kept.
            if (index.isDisabled() && !index.isKey()
                && (index.isVirtual() || !_keep_existing) ) {
                // don't disable key indexes
                // skip tables whose names match the reserved name pattern
                if (!index.getTable().getName()
                    .matches("[0-9]+(pos|posv|doc|stat)[0-9]+"))
                {
                    IxtDB.runDisableIndexStatement(index.getName(),
                                                   index.getTable().getName(),
                                                   index.getTable().getCreator()
                    );
                }
      		}
      	}
    }

    /**
     *   get the total size of all of the indexes present
     *   use for querying server or analyzing locally
     *
     *@return    the sum of sizes for all indices in the phase
     */
    public long getTotalSize() {
        long cnt = 0;

        for (IxtIndex index : _indexes) {
            cnt += index.getSize();
        }

        return cnt;
    }

    /**
     * Gets total size of recommended indexes. This does not include
     * non-virtual indexes if existing indexes are being kept.
     * @return total size of recommended indexes
     */
    public long getTotalRecommendedSize() {
        long cnt = 0;

        for (IxtIndex index : _indexes) {
            // When existing indexes are kept, physical indexes are left out of the recommended
            // size.
            boolean include = index.isVirtual() || !_keep_existing;
            if (include) {
                cnt += index.getSize();
            }
        }

        return cnt;
    }

    /**
     *   trim indexes from the front of the list until size is obtained
     *   use for querying server or analyzing locally
     *@param  targsize  the target size of indexes
     *@return whether any index was removed
     */
    public boolean trimFromFront(double targsize) {
        long cnt = 0;
        Iterator iter = _indexes.iterator();
        IxtIndex index;
        boolean dirty = false;

        // Stops once the removed size reaches the target, so the last index removed may overshoot
        // the target.
        while (iter.hasNext() && cnt < targsize) {
            index = (IxtIndex) iter.next();
            boolean include;
            include = (index.isVirtual() || !_keep_existing);
            if (include) {
                cnt += index.getSize();
                index.disable();
                iter.remove();
                dirty = true;
            }
        }

        return dirty;
    }

    /**
     *   eliminate clustered from all but the best-scoring index on a table
     *   use for querying server
     */
    public void selectClustered() {
        IxtIndex existing_cx;
        HashMap<IxtTable, IxtIndex> cxs = new HashMap();

        for (IxtIndex index : _indexes) {
            // A table that already has a cluster id never gets a clustered index from this phase.
            if (index.getTable().getClusterID() != 0) {
                    index.setIsClustered(false);
                continue;
            } else if (cxs.containsKey(index.getTable())) {
                existing_cx = cxs.get(index.getTable());
                // Only a virtual holder is replaced; a physical clustered index keeps its table
                // even against a higher score.
                if (existing_cx.isVirtual() &&
                    index.getClusterScore() > existing_cx.getClusterScore()) {
                    // prefer the index with the higher cluster score
                    cxs.put(index.getTable(), index);
                	index.setIsClustered(true);
                	existing_cx.setIsClustered(false);
                } else {
                	index.setIsClustered(false);
                }
            } else {
                // the first clustered index encountered
                if (index.isClustered()) {
                    cxs.put(index.getTable(), index);
                }
            }
        }
    }

    /**
     *   get the sum of the cost improvements of each configuration
     *   use for querying server or analyzing locally
     *
     *@return    sum of the cost improvements of each configuration
     */
    public double getImprovementSum() {
        double cnt = 0;

        for (IxtConfiguration conf : _configurations) {
            cnt += conf.getBenefit();
        }

        return cnt;
    }

    /**
     *   generate SQL to add indexes to the database
     *   use for querying server
     *
     *@return    SQL to add indexes to the database
     */
    public String makeSQL() {
        StringBuffer stbuf = new StringBuffer();

        long cnt = 0;
        for ( final IxtIndex index : _indexes ) {
            ++cnt;
            stbuf.append( index.genCreateStatement(true, index.generateName(cnt)) );
        }

        Iterator phyIndexIterator = _instance.getPhysicalIndexIterator();
      	while (phyIndexIterator.hasNext()) {
            IxtIndex index = (IxtIndex)phyIndexIterator.next();
            if (index.isDisabled() && (
                    index.isVirtual() || !_keep_existing)
                ){
                stbuf.append("drop index " + index.getTable().getCreator() +
                             "." + index.getTable().getName() + "." + index.getName() + ";");
            }
      	}
        return new String(stbuf);
    }

    /**
     *   clear key indexes and negative benefit indexes
     *   use for querying server or analyzing locally
     */
    public void clearNegatives() {
        IxtIndex index;

        Iterator iter = _indexes.iterator();
        while (iter.hasNext()) {
            index = (IxtIndex) iter.next();
            if (index.isKey()) {
                // drop this always
                iter.remove();
            } else if (index.getTotalBenefit() <= 0 &&
                (index.isVirtual() || !_keep_existing)) {
                index.disable();
                iter.remove();
            }
        }
    }

    /**
     *   trim the phase down to an absolute size
     *   use for querying server or analyzing locally
     *
     *@param  targsize  the target size of the phase
     * @param fPceTrimMax  the fraction of the total size to remove
     * @return flag to indicate whether phase has been trimmed or not
     */
    public boolean trimPhase(
        long targsize,
        double fPceTrimMax )
    {
        double removeChunk;
        boolean dirty = false;
        // Limits are computed before negatives are cleared, so removed indexes still count toward
        // the maxima.
        computeLimits();

        long phasesize = this.getTotalSize();

        clearNegatives();

        // Removes at most the fraction fPceTrimMax, limited so the size does not fall below
        // targsize; for example, 1000 at 0.3 with a target of 800 removes 200.
        removeChunk = phasesize * fPceTrimMax;
        if (phasesize - removeChunk < targsize) {
            removeChunk = Math.max(phasesize - targsize, 0);
        }

        if (removeChunk > 0) {
            // Sorting by relative benefit sets which indexes trimFromFront takes first.
            Collections.sort(_indexes,
                             new IxtIndex.RelativeBenefitComparator());
            dirty = trimFromFront(removeChunk);
        }

        return dirty;
    }

    /**
     *   compute limits for the phase
     *   use for querying server or analyzing locally
     */
    public void computeLimits() {
        ListIterator iter = _indexes.listIterator();
        IxtIndex index;

        _max_num_configs = 0;
        _max_benefit_sum = 0;
        _max_dui_penalty = 0;

        while (iter.hasNext()) {
            index = (IxtIndex) iter.next();
            if (index.getBenefitSum() > _max_benefit_sum) {
                _max_benefit_sum = index.getBenefitSum();
            }
            if (index.getDUIPenalty() > _max_dui_penalty) {
                _max_dui_penalty = index.getDUIPenalty();
            }
            if (index.getConfigurations().size() > _max_num_configs) {
                _max_num_configs = index.getConfigurations().size();
            }
        }
    }

    /**
     *   get the maximum benefit sum
     *   use for querying server or analyzing locally
     *
     *@return    the maximum benefit sum
     */
    public double getMaxBenefitSum() {
        return _max_benefit_sum;
    }

    /**
     *   get the maximum possible configuration count
     *   (present) use for analyzing locally
     *
     *@return    the maximum possible configuration count (presently)
     */
    public int getMaxNumConfigs() {
        return _max_num_configs;
    }

    /**
     *   get the maximum delete/update/insert penalty
     *   use for querying server or analyzing locally
     *
     *@return    the maximum delete/update/insert penalty
     */
    public double getMaxDUIPenalty() {
        return _max_dui_penalty;
    }

    /**
     *   get the parent instance
     *   use for querying server
     *
     *@return    the parent instance
     */
    public IxtInstance getInstance() {
        return _instance;
    }

    /**
     *   fold indices together
     *   use for querying server or analyzing locally
     */
    public void foldIndexes(FoldMatcher matcher) {
        boolean dirty = false;
        Iterator tabIterator;
        IxtTable table;
        Iterator idxItrJ;
        IxtIndex index;
        IxtIndex index2;
        HashMap<Long, Vector> indicesByTable = new HashMap<Long, Vector>();

        tabIterator = _instance.getTables().values().iterator();
        while (tabIterator.hasNext()) {
            table = (IxtTable)tabIterator.next();
            // Each table gets a bucket up front; an index on a table missing from the instance
            // would find no bucket.
            indicesByTable.put(new Long(table.getID()), new Vector());
        }

        ListIterator iter = _indexes.listIterator();
        while (iter.hasNext()) {
            index = (IxtIndex) iter.next();
            Vector indices =
                indicesByTable.get(new Long(index.getTable().getID()));
            indices.add(index);
        }

        for (Vector indices : indicesByTable.values()) {

            iter = indices.listIterator();
            while (iter.hasNext()) {
                index = (IxtIndex) iter.next();
                if (index.isDisabled()) {
                    continue;
                }
                // The inner loop starts after the outer index, so each pair is checked once, in
                // list order.
                idxItrJ = indices.listIterator(iter.nextIndex());
                while (idxItrJ.hasNext()) {
                    index2 = (IxtIndex) idxItrJ.next();

                    if (index2.isDisabled()) {
                        continue;
                    }

                    // The same index seen twice, with the same id and the same table, counts as a
                    // duplicate with no configuration change.
                    if (index.getID() == index2.getID() &&
                        index.getTable().getID() == index2.getTable().getID()) {
                        dirty = true;
                    }
                    else if (matcher.canFold(index, index2)) {
                        Iterator confItr = index2.getConfigurationIterator();
                        while (confItr.hasNext()) {
                            IxtConfiguration conf = (IxtConfiguration) confItr.next();
                            conf.removeIndex(index2);
                            conf.addIndex(index);
                        }
                        index.appendConfigurations(index2.getConfigurations());
                        dirty = true;
                        if(index.getName()==null && index2.getName()!=null)
                        {
                        	index.setName(index2.getName());
                        }
                    }
                    // Decides which of the pair to drop: a commutative match against a physical
                    // index2 drops the first index, otherwise index2 is dropped.
                    if (dirty) {
                        dirty = false;
                        if (matcher.isCommutative() && !index2.isVirtual()) {
                            index.disable();
                        }
                        else if (index2.isVirtual()) {
                            index2.disable();
                            // A dropped virtual index passes on its higher cluster score and its
                            // clustered flag to the surviving index.
                            index.setClusterScore(Math.max(index.getClusterScore(), index2.getClusterScore()));
                            index.setIsClustered(index.isClustered() || index2.isClustered());
                            index.appendConfigurations(index2.getConfigurations());
                        }
                        else {
                            index2.disable();
                        }
                    }
                }
            }
        }
        // Disabled indexes are dropped only after every table has been folded, so the loops above
        // never change _indexes.
        iter = _indexes.listIterator();
        while (iter.hasNext()) {
            index = (IxtIndex) iter.next();
            if (index.isDisabled()) {
                iter.remove();
            }
        }
    }

    /**
     *   add the summary report to the database
     *   use for querying server
     *
     */
    public void addReport()
        throws SQLException {

        Iterator elemIterator;
        IxtElement elem;
        StringBuffer elements = null;
        Iterator iter = _indexes.iterator();

        computeLimits();

        while (iter.hasNext()) {
            elements = new StringBuffer(100);
            IxtIndex index = (IxtIndex) iter.next();
            boolean include;
            include = (index.isVirtual() || !_keep_existing);
            // Physical indexes are left out of the report when existing indexes are kept.
            if (include == false) {
                continue;
            }
            elemIterator = index.getElementIterator();
            while (elemIterator.hasNext()) {
                elem = (IxtElement) elemIterator.next();
                elements.append(elem.getColumn().getName());
                if (elemIterator.hasNext()) {
                    elements.append(", ");
                }
            }

            IxtDB.runUpdateIndexTable(_id, index.getTable().getID(),
                                      index.getID(), index.isClustered(),
                                      index.getTotalBenefit(),
                                      index.getDUIPenalty());
        }

        for ( final IxtIndex index : _indexes ) {
            boolean include;
            include = (index.isVirtual() || !_keep_existing);
            // Key indexes get no relative benefit update.
            if (include == false || index.isKey()) {
                continue;
            }

            IxtDB.runRelativeBenefitUpdateIndexTable(_id,
                                                     index.getTable().getID(),
                                                     index.getID(),
                                                     index.getRelativeBenefit());
        }

        _configurations.iterator();
    }
}
