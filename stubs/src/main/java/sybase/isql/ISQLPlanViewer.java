// Stand-in: the plan viewer a plug-in gives the query tool (the host program is not part of this
// project). It holds the members the plug-ins' viewers override.
package sybase.isql;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import javax.swing.JComponent;

public interface ISQLPlanViewer
{
    JComponent getComponent();

    void showPlan(String sql);

    String getSQL();

    boolean hasPlan();

    void notifySQLChanged(String sql);

    boolean canSavePlanFiles();

    void savePlan(File file) throws IOException;

    boolean canOpenPlanFiles();

    boolean loadPlan(File file) throws IOException;

    boolean supportsPrinting();

    void print();

    boolean supportsHelp();

    void showHelp();

    boolean hasOptionsDialog();

    boolean showOptionsDialog(Frame frame);

    void destroy();
}
