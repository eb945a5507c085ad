package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's database: an in-memory SQLite built from the app's assets the way
 * DrugDatabase.DatabaseHelper.onCreate builds the app's one, then changed by the server's own
 * data/server.sql (newer rows, deleted records, and the tables only the server holds).
 */
final class ServerData {

    private final Connection connection;

    private ServerData(Connection connection) {
        this.connection = connection;
    }

    static ServerData load(Path assets, Path data) throws SQLException, IOException {
        Connection c = DriverManager.getConnection("jdbc:sqlite::memory:");
        // same order, tables and files as DrugDatabase.DatabaseHelper.onCreate
        execLines(c, assets.resolve("crt.txt"));
        String[][] tables = {
            {"A1", "ins_atc1.txt"}, {"A2", "ins_atc2.txt"}, {"A3", "ins_atc3.txt"}, {"A4", "ins_atc4.txt"},
            {"A5", "ins_atc5.txt"}, {"AT", "ins_atc_j_drugs.txt"},
            {"CO", "ins_co.txt"}, {"DC", "ins_dc.txt"}, {"FG", "ins_fg.txt"}, {"LB", "ins_lb.txt"},
            {"MD", "ins_md.txt"}, {"QS", "ins_qs.txt"},
            {"GPD_SUBST", "ins_gpd_subst.txt"}, {"GPD_ALPHA", "ins_gpd_alpha.txt"},
            {"GPD_THERA", "ins_gpd_thera.txt"}, {"GPD_NIV", "ins_gpd_niv.txt"},
            {"GPD_JUNC", "ins_gpd_subst_j_dci.txt"}, {"GPD_HTML", "ins_gpd_html.txt"},
            {"MYA_ALPHA", "ins_mya_alpha.txt"}, {"MYA_THERA", "ins_mya_thera.txt"},
            {"MYA_JUNC", "ins_mya_subst_j_dci.txt"},
            {"CTP_1", "ins_ctp1.txt"}, {"CTP_2", "ins_ctp2.txt"}, {"CTP_3", "ins_ctp3.txt"},
            {"CTP_4", "ins_ctp4.txt"}, {"CTP_5", "ins_ctp5.txt"}, {"CTP_6", "ins_ctp6.txt"},
            {"CTP_7", "ins_ctp7.txt"},
            {"CTP_CLASSIF", "ins_ctp_classif.txt"}, {"CTP_J_DRUGS", "ins_ctp_j_drugs.txt"},
        };
        for (String[] t : tables) {
            List<String> rows = lines(assets.resolve(t[1]));
            c.setAutoCommit(false);
            for (String row : rows) exec(c, "insert or replace into " + t[0] + " values " + row);
            c.commit();
            c.setAutoCommit(true);
        }
        for (String script : new String[] {"ins_cim_chap.txt", "ins_cim_group.txt", "ins_cim_s_group.txt",
                "ins_cim_s_s_group.txt", "ins_cim_categ.txt", "ins_cim_s_categ.txt", "ins_cim_s_s_categ.txt"}) {
            // the whole file is joined into one statement
            exec(c, String.join("", lines(assets.resolve(script))));
        }
        execLines(c, assets.resolve("crt_after_insertion.txt"));
        // what only the server holds, and what changed on it since the assets were made
        execLines(c, data.resolve("server.sql"));
        // rebuilt after the changes, as UpdateDB does after a data update
        execLines(c, assets.resolve("crt_after_insertion.txt"));
        return new ServerData(c);
    }

    private static List<String> lines(Path file) throws IOException {
        return Files.exists(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : Collections.emptyList();
    }

    private static void execLines(Connection c, Path file) throws IOException {
        for (String line : lines(file)) {
            if (!line.startsWith("--")) exec(c, line);
        }
    }

    /** Runs one statement (like SQLiteDatabase.execSQL: only the first one of the text); errors are skipped. */
    private static void exec(Connection c, String sql) {
        if (sql.trim().isEmpty()) return;
        try (PreparedStatement st = c.prepareStatement(sql)) {
            st.execute();
        } catch (SQLException ignored) {
            // like onCreate: a line that fails is skipped
        }
    }

    /** Every row of the query, as column label to text ("" for NULL). */
    synchronized List<Map<String, String>> rows(String sql, Object... args) throws SQLException {
        try (PreparedStatement st = connection.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
            try (ResultSet rs = st.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                List<Map<String, String>> out = new ArrayList<>();
                while (rs.next()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        String v = rs.getString(i);
                        row.put(meta.getColumnLabel(i), v == null ? "" : v);
                    }
                    out.add(row);
                }
                return out;
            }
        }
    }

    /** The first row of the query, or null. */
    Map<String, String> row(String sql, Object... args) throws SQLException {
        List<Map<String, String>> r = rows(sql, args);
        return r.isEmpty() ? null : r.get(0);
    }

    /** The first column of the first row ("" when there is none). */
    String value(String sql, Object... args) throws SQLException {
        Map<String, String> r = row(sql, args);
        return r == null ? "" : r.values().iterator().next();
    }

    synchronized void update(String sql, Object... args) throws SQLException {
        try (PreparedStatement st = connection.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
            st.executeUpdate();
        }
    }
}
