package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.ReplacementServer.Request;
import stubs.server.ReplacementServer.Response;

/**
 * One method per endpoint; each computes its answer from the database. The paths and parameter
 * names are the app's URL_* string values (res/values/strings_*.xml).
 */
final class Endpoints {

    /** The 21 tables of the data update, in the app's order (R.array.upd_table_list_*). */
    private static final String[] TABLES = {"A1", "A2", "A3", "A4", "A5", "AT", "CO", "CTP_1", "CTP_2", "CTP_3",
        "CTP_4", "CTP_5", "CTP_6", "CTP_7", "CTP_CLASSIF", "CTP_J_DRUGS", "DC", "FG", "LB", "MD", "QS"};
    private static final String[] CODES = {"5", "6", "7", "8", "9", "10", "18", "32", "33", "34",
        "35", "36", "37", "38", "39", "72", "40", "46", "80", "84", "87"};
    /** Interaction tables by the ids that Interaction_subst asks deleted records for. */
    private static final Map<String, String> INTERAC_TABLES = Map.of(
        "68", "INTERAC_SUBST", "56", "INTERAC_CLASS", "61", "INTERAC_J_CLASS_SUBST");
    private static final String NO_VALUE = "";

    private final ServerData db;
    private final Path data;

    Endpoints(ServerData db, Path data) {
        this.db = db;
        this.data = data;
    }

    Response answer(Request r) throws SQLException, IOException {
        if (r.path.startsWith("images/")) return image(r.path);
        if (r.path.startsWith("pages/")) return page(r.path.substring("pages/".length()));
        switch (r.path) {
            case "api/status": return Response.json(status());
            case "api/version": return Response.json(version(r.value("lang")));
            case "api/check_data_lmd": return Response.json(checkData(r));
            case "api/search_stats": return Response.text(searchStats(r.rest("rows")));
            case "api/new_records": return Response.json(newRecords(r.value("table"), r.value("since")));
            case "api/deleted_records": return Response.json(deletedRecords(r.value("since")));
            case "api/drug/info_total": return Response.json(infoTotal(r.value("id")));
            case "api/drug/compo": return Response.json(composition(r.value("id")));
            case "api/drug/ctp": return Response.json(ctp(r.value("id")));
            case "api/drug/clphth": return Response.json(clPhTh(r.value("id")));
            case "api/equiv": return Response.json(equivalents(r));
            case "api/mydocs/check": return Response.json(docCheck(r.value("rxid"), r.value("lmd")));
            case "api/monog": return Response.json(monograph(r.value("v"), r.value("full"), r.value("id")));
            case "api/leaflet": return Response.text(leaflet(r.value("v"), r.value("id")));
            case "api/atc/dci_drug_nbr": return Response.json(dciDrugCount(r.value("dci")));
            case "api/atc/drugbank": return Response.json(drugBank(r.value("id")));
            case "fcp/grav_list": return Response.json(pregnancyNames(r.value("name")));
            case "fcp/count": return Response.json(formPriceCount(r));
            case "fcp/list": return Response.json(formPriceDrugs(r));
            case "fcp/by_grav": return Response.json(pregnancyDrugs(r.value("name")));
            case "interac/subst": return Response.json(interacRows(
                    "SELECT ID_SUBST AS i, SUBST AS s, SUBST_NOACCENT AS sna, INTERAC_GROUP AS g, LMD AS d FROM INTERAC_SUBST", r.value("v")));
            case "interac/class": return Response.json(interacRows(
                    "SELECT ID_CLASS AS i, INTERAC_CLASS AS c, LMD AS d FROM INTERAC_CLASS", r.value("v")));
            case "interac/j_class_subst": return Response.json(interacRows(
                    "SELECT ID AS i, ID_SUBST AS s, ID_CLASS AS c, LMD AS d FROM INTERAC_J_CLASS_SUBST", r.value("v")));
            case "interac/lud": return Response.json(db.rows("SELECT MAX(d) AS d FROM (SELECT MAX(LMD) AS d FROM INTERAC_SUBST"
                    + " UNION ALL SELECT MAX(LMD) FROM INTERAC_CLASS UNION ALL SELECT MAX(LMD) FROM INTERAC_J_CLASS_SUBST)"));
            case "deleted": return Response.json(interacDeleted(r.value("table")));
            case "interac/check": return Response.json(interactionCount(r));
            case "interac/between": return Response.json(interactions(selected(r)));
            default: return Response.status(404);
        }
    }

    // ---- home: status, version, data check, search stats, data update ----

    private Map<String, String> status() throws SQLException {
        Map<String, String> m = new LinkedHashMap<>();
        StringBuilder maxLmd = new StringBuilder("SELECT MAX(d) FROM (");
        for (int i = 0; i < TABLES.length; i++) {
            maxLmd.append(i == 0 ? "" : " UNION ALL ").append("SELECT MAX(LMD) AS d FROM ").append(TABLES[i]);
        }
        m.put("update", db.value(maxLmd.append(")").toString()));
        m.put("drugs_nbr", db.value("SELECT COUNT(*) FROM MD"));
        m.put("number_of_ads", setting("number_of_ads"));
        // no subscription is sold here: paid content stays off
        m.put("enable_pro_version", "0");
        m.put("enable_ll_content", "0");
        m.put("all_rights", setting("all_rights"));
        return m;
    }

    private String setting(String key) throws SQLException {
        return db.value("SELECT V FROM SRV_SETTING WHERE K = ?", key);
    }

    private Map<String, String> version(String lang) throws SQLException {
        Map<String, String> v = db.row("SELECT STORE_VERSION AS appStore_version, TITLE AS upd_ttl, BODY AS upd_txt,"
                + " KILL_BEFORE AS kill_before FROM SRV_VERSION WHERE LANG = ?", lang);
        return v == null ? Collections.emptyMap() : v;
    }

    /** "n" for each table that has rows newer than the date the app sent for it, else "y". */
    private List<String> checkData(Request r) throws SQLException {
        List<String> flags = new ArrayList<>();
        for (int i = 0; i < TABLES.length; i++) {
            String since = r.value("d" + (i + 1));
            flags.add(db.value("SELECT COUNT(*) FROM " + TABLES[i] + " WHERE LMD > ?", since).equals("0") ? "y" : "n");
        }
        return flags;
    }

    private static final Pattern STATS_TUPLE = Pattern.compile("\\('([^']*)','([^']*)','([^']*)'\\)");

    /** Stores the ('time','word','place') tuples; "1" when the whole list was read, else "0". */
    private String searchStats(String tuples) throws SQLException {
        if (tuples == null) return "0";
        Matcher m = STATS_TUPLE.matcher(tuples);
        List<String[]> rows = new ArrayList<>();
        int at = 0;
        while (at < tuples.length()) {
            if (!m.find(at) || m.start() != at) return "0";
            rows.add(new String[] {m.group(1), m.group(2), m.group(3)});
            at = m.end();
            if (at < tuples.length()) {
                if (tuples.charAt(at) != ',') return "0";
                at++;
            }
        }
        for (String[] row : rows) {
            db.update("INSERT INTO STATS_SEARCH (visitedTD, searchedW, location) VALUES (?, ?, ?)", (Object[]) row);
        }
        return "1";
    }

    /** Rows of the table with that server code changed after the date, with the keys of its parser. */
    private List<Map<String, String>> newRecords(String code, String since) throws SQLException {
        int t = Arrays.asList(CODES).indexOf(code);
        if (t < 0) return Collections.emptyList();
        String table = TABLES[t];
        String columns = "*";
        if (table.equals("CO")) {
            StringBuilder c = new StringBuilder("ID");
            for (int i = 1; i <= 25; i++) c.append(", DCI").append(i).append(" AS D").append(i);
            for (int i = 1; i <= 25; i++) c.append(", DOSE_DCI").append(i).append(" AS DD").append(i);
            for (int i = 1; i <= 5; i++) c.append(", DOSE_DCI").append(i).append("_NUM AS DDN").append(i);
            columns = c.append(", LMD").toString();
        } else if (table.equals("CTP_J_DRUGS")) {
            columns = "ID_MEDIC AS IDM, ID_CLASSIF_CTP AS IDC, LMD";
        }
        return db.rows("SELECT " + columns + " FROM " + table + " WHERE LMD > ? ORDER BY LMD", since);
    }

    /** Records deleted from the 21 data tables after the date: {i, t (server code), r (key), d}. */
    private List<Map<String, String>> deletedRecords(String since) throws SQLException {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : db.rows("SELECT ID, TBL, REC, LMD FROM DELETED_REC WHERE LMD > ? ORDER BY ID", since)) {
            int t = Arrays.asList(TABLES).indexOf(row.get("TBL"));
            if (t < 0) continue;
            out.add(map("i", row.get("ID"), "t", CODES[t], "r", row.get("REC"), "d", row.get("LMD")));
        }
        return out;
    }

    // ---- drug sheet ----

    private Map<String, String> drug(String id) throws SQLException {
        return db.row("SELECT MD.*, T.CO AS COMPO, T.GA, T.QS AS QSP, T.LB AS LABO, T.D1 AS N1, T.D2 AS N2, T.D3 AS N3,"
                + " T.D4 AS N4, T.D5 AS N5, S.EXT_PH, S.INT_PH, S.PILL_PH, S.RXID, S.RX_LMD, S.RXFR, S.RXOR, S.RXN, S.LLFR,"
                + " S.FORME_SUBST, S.EXCIP, S.LISTE_TAB, S.LISTE_DESCR, S.CONDUITE, S.CONDUITE_DESCR, S.INDIC, S.POSO,"
                + " S.CINDIC, S.PREGNA, S.GRAV, S.EFFETS, S.CONSERV, S.DMP FROM MD JOIN T_ASAFAR T ON T.ID = MD.ID"
                + " LEFT JOIN SRV_DRUG S ON S.ID = MD.ID WHERE CAST(MD.ID AS TEXT) = ?", id);
    }

    private Map<String, String> infoTotal(String id) throws SQLException {
        Map<String, String> d = drug(id);
        if (d == null) return Collections.emptyMap();
        Map<String, String> atc = db.row("SELECT AT.C5, A1.NM AS n1, A2.NM AS n2, A3.NM AS n3, A4.NM AS n4, A5.NM AS n5,"
                + " A5.DDD FROM AT LEFT JOIN A1 ON A1.C1 = AT.C1 LEFT JOIN A2 ON A2.C2 = AT.C2 LEFT JOIN A3 ON A3.C3 = AT.C3"
                + " LEFT JOIN A4 ON A4.C4 = AT.C4 LEFT JOIN A5 ON A5.C5 = AT.C5 WHERE CAST(AT.ID AS TEXT) = ?", id);
        if (atc == null) atc = Collections.emptyMap();
        Map<String, String> m = new LinkedHashMap<>();
        m.put("supp", d.get("SU"));
        m.put("dmp", d.get("DMP"));
        m.put("nom_sp", d.get("NS"));
        m.put("compo", d.get("COMPO"));
        m.put("compo_dose", d.get("DG"));
        m.put("compo_dose_num", doseNumbers(d));
        m.put("forme_gal", d.get("GA"));
        m.put("forme_gal_restr_id", d.get("FG"));
        m.put("forme_gal_restr", d.get("GA"));
        m.put("present", d.get("PR"));
        m.put("ppv", d.get("XP"));
        m.put("labo", d.get("LABO"));
        m.put("nature", d.get("NT"));
        m.put("remb", d.get("RB"));
        m.put("pk", d.get("PK"));
        m.put("cg", d.get("CG"));
        m.put("cm", d.get("CM"));
        m.put("qsp", d.get("QSP"));
        m.put("v_admin_a_id", d.get("VA"));
        m.put("v_admin_b_id", d.get("VB"));
        m.put("v_admin", routeNames(d.get("VA"), d.get("VB")));
        m.put("ph", d.get("XH"));
        m.put("ean", d.get("EA"));
        m.put("amm_num", d.get("AM"));
        m.put("amm_date", d.get("AD"));
        m.put("forme_subst", d.get("FORME_SUBST"));
        m.put("excip_not", d.get("EXCIP"));
        m.put("liste_tab", d.get("LISTE_TAB"));
        m.put("liste_tab_descrip", d.get("LISTE_DESCR"));
        m.put("niv_conduite", orZero(d.get("CONDUITE")));
        m.put("niv_conduite_descrip", d.get("CONDUITE_DESCR"));
        m.put("atc_code", atc.get("C5"));
        m.put("atc_1", atc.get("n1"));
        m.put("atc_2", atc.get("n2"));
        m.put("atc_3", atc.get("n3"));
        m.put("atc_4", atc.get("n4"));
        m.put("atc_5", atc.get("n5"));
        m.put("atc_ddd", atc.get("DDD"));
        m.put("extPh", orZero(d.get("EXT_PH")));
        m.put("intPh", orZero(d.get("INT_PH")));
        m.put("pillPh", orZero(d.get("PILL_PH")));
        m.put("rxor", d.get("RXOR"));
        m.put("rxn", d.get("RXN"));
        // the monograph's own id (RCP_DOWNLOAD.RXID once saved), "0" when the drug has none
        m.put("rxfr", "1".equals(d.get("RXFR")) ? d.get("RXID") : "0");
        m.put("llfr", orZero(d.get("LLFR")));
        m.put("indic", d.get("INDIC"));
        m.put("poso", d.get("POSO"));
        m.put("cindic", d.get("CINDIC"));
        m.put("pregna", d.get("PREGNA"));
        m.replaceAll((k, v) -> v == null ? NO_VALUE : v);
        return m;
    }

    private static String orZero(String s) {
        return s == null || s.isEmpty() ? "0" : s;
    }

    /** The numeric doses of the composition joined by "-" (e.g. "875-125"): the equivalents' dosage filter. */
    private static String doseNumbers(Map<String, String> d) {
        List<String> parts = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            String n = d.get("N" + i);
            if (n == null || n.isEmpty() || Double.parseDouble(n) == 0) continue;
            double v = Double.parseDouble(n);
            parts.add(v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v));
        }
        return String.join("-", parts);
    }

    private String routeNames(String a, String b) throws SQLException {
        List<String> names = new ArrayList<>();
        for (String id : new String[] {a, b}) {
            String name = db.value("SELECT NAME FROM SRV_ROUTE WHERE ID = ?", id == null ? "" : id);
            if (!name.isEmpty()) names.add(name);
        }
        return String.join(", ", names);
    }

    private List<Map<String, String>> composition(String id) throws SQLException {
        Map<String, String> co = db.row("SELECT * FROM CO WHERE CAST(ID AS TEXT) = ?", id);
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 1; co != null && i <= 25; i++) {
            String dci = co.get("DCI" + i);
            if (dci.isEmpty()) continue;
            out.add(map("dci_id", dci, "dci_name", db.value("SELECT NM FROM DC WHERE ID = ?", dci),
                    "dci_dose", co.get("DOSE_DCI" + i)));
        }
        if (out.isEmpty()) out.add(map("dci_id", "", "dci_name", "", "dci_dose", ""));
        return out;
    }

    /** Each CTP class path of the drug, its level names joined by " > ". */
    private List<Map<String, String>> ctp(String id) throws SQLException {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : db.rows("SELECT C.* FROM CTP_J_DRUGS J JOIN CTP_CLASSIF C"
                + " ON C.ID_CLASSIF_CTP = J.ID_CLASSIF_CTP WHERE CAST(J.ID_MEDIC AS TEXT) = ? ORDER BY C.ID_CLASSIF_CTP", id)) {
            List<String> names = new ArrayList<>();
            for (int level = 1; level <= 7; level++) {
                String code = c.get("CTP_Code" + level);
                if (code.isEmpty()) break;
                names.add(db.value("SELECT CTP" + level + " FROM CTP_" + level + " WHERE CTP_Code" + level + " = ?", code));
            }
            out.add(map("ctp", String.join(" > ", names)));
        }
        if (out.isEmpty()) out.add(map("ctp", ""));
        return out;
    }

    /** The pharmaco-therapeutic class: the ATC pharmacological and chemical subgroups of the drug. */
    private List<Map<String, String>> clPhTh(String id) throws SQLException {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : db.rows("SELECT A3.NM AS n3, A4.NM AS n4 FROM AT LEFT JOIN A3 ON A3.C3 = AT.C3"
                + " LEFT JOIN A4 ON A4.C4 = AT.C4 WHERE CAST(AT.ID AS TEXT) = ?", id)) {
            String text = a.get("n3").equals(a.get("n4")) || a.get("n4").isEmpty() ? a.get("n3") : a.get("n3") + " : " + a.get("n4");
            if (!text.isEmpty()) out.add(map("ClPhTh", text));
        }
        if (out.isEmpty()) out.add(map("ClPhTh", ""));
        return out;
    }

    /**
     * Drugs with the same active substances (the n codes c1..cn, and no other), filtered by the
     * dosage d, form g, routes v1/v2, origin o and reimbursement r; '%' (or nothing) matches all.
     */
    private List<Map<String, String>> equivalents(Request r) throws SQLException {
        int n;
        try {
            n = Integer.parseInt(r.value("n"));
        } catch (NumberFormatException e) {
            return Collections.emptyList();
        }
        if (n <= 0 || n > 25) return Collections.emptyList();
        StringBuilder dciColumns = new StringBuilder();
        for (int i = 1; i <= 25; i++) dciColumns.append(i == 1 ? "" : ", ").append("F.DCI").append(i);
        StringBuilder sql = new StringBuilder("SELECT MD.ID AS id_medic, MD.NS AS nom_sp, MD.SC AS dmp, MD.TM AS type,"
                + " MD.SU AS supp, T.AT AS atc_short, T.CO AS compo, MD.DG AS compo_dose, T.QS AS qsp, T.GA AS forme_gal,"
                + " MD.PR AS present, MD.XP AS ppv, T.LB AS labo, MD.NT AS nature, MD.RB AS remb, MD.PK AS pk, MD.CG AS cg,"
                + " MD.CM AS cm, T.D1, T.D2, T.D3, T.D4, T.D5 FROM MD JOIN T_ASAFAR T ON T.ID = MD.ID"
                + " JOIN T_DCI_FILTER_LIST F ON F.ID_MEDIC = MD.ID WHERE F.DCI_NBR = ?");
        List<Object> args = new ArrayList<>();
        args.add(n);
        for (int i = 1; i <= n; i++) {
            sql.append(" AND CAST(? AS INTEGER) IN (").append(dciColumns).append(')');
            args.add(r.value("c" + i));
        }
        sql.append(" AND CAST(MD.FG AS TEXT) LIKE ? AND MD.VA LIKE ? AND MD.VB LIKE ? AND MD.NT LIKE ? AND MD.RB LIKE ?"
                + " ORDER BY MD.NS, MD.ID");
        args.add(any(r.value("g")));
        args.add(any(r.value("v1")));
        args.add(any(r.value("v2")));
        args.add(any(r.value("o")));
        args.add(any(r.value("r")));
        String dose = any(r.value("d"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : db.rows(sql.toString(), args.toArray())) {
            Map<String, String> doses = new LinkedHashMap<>();
            for (int i = 1; i <= 5; i++) doses.put("N" + i, row.remove("D" + i));
            if (!dose.equals("%") && !doseNumbers(doses).equals(dose)) continue;
            out.add(row);
        }
        return out;
    }

    /** An empty filter value matches everything, like '%'. */
    private static String any(String v) {
        return v.isEmpty() ? "%" : v;
    }

    // ---- monograph, My docs, leaflet ----

    /** {mUp}: "y" when the saved document's date is the server's one (or later), "n" when it is older. */
    private Map<String, String> docCheck(String rxid, String lmd) throws SQLException {
        String date = db.value("SELECT MAX(RX_LMD) FROM SRV_DRUG WHERE RXID = ? AND RXID <> ''", rxid);
        if (date.isEmpty()) return Collections.emptyMap();
        return map("mUp", lmd.compareTo(date) >= 0 ? "y" : "n");
    }

    /**
     * {mHtml, mDate, showDwnldBttn}: the drug's monograph; full=0 gives the shortened document
     * (asked for drugs whose rxor is "0"), and the pro-only sections are left out unless v is "pro".
     */
    private Map<String, String> monograph(String version, String full, String id) throws SQLException, IOException {
        Map<String, String> d = drug(id);
        if (d == null || !"1".equals(d.get("RXFR"))) return Collections.emptyMap();
        // drugs that share a monograph (same RXID) get the document of the first of them
        d = drug(db.value("SELECT MIN(ID) FROM SRV_DRUG WHERE RXID = ?", d.get("RXID")));
        String html = fill(read("monograph.html"), values(d));
        html = keep(html, "full", "1".equals(full), "Non disponible dans ce document abrégé.");
        html = keep(html, "pro", "pro".equals(version), "Réservé aux professionnels de santé.");
        return map("mHtml", html, "mDate", d.get("RX_LMD"), "showDwnldBttn", "yes");
    }

    /** The drug's leaflet (HTML); sections 3 and 4 are for professionals ("pro") only. */
    private String leaflet(String version, String id) throws SQLException, IOException {
        Map<String, String> d = drug(id);
        if (d == null || !"1".equals(d.get("LLFR"))) return "";
        String html = fill(read("leaflet.html"), values(d));
        return keep(html, "pro", "pro".equals(version), "Réservé aux professionnels de santé.");
    }

    private Map<String, String> values(Map<String, String> d) throws SQLException {
        Map<String, String> v = new LinkedHashMap<>();
        v.put("name", d.get("NS"));
        v.put("dose", d.get("DG"));
        v.put("forme", d.get("GA"));
        v.put("compo", d.get("COMPO"));
        v.put("indic", d.get("INDIC"));
        v.put("poso", d.get("POSO"));
        v.put("cindic", d.get("CINDIC"));
        v.put("pregna", d.get("PREGNA"));
        v.put("conduite", d.get("CONDUITE_DESCR") == null || d.get("CONDUITE_DESCR").isEmpty()
                ? "Aucun effet connu sur l'aptitude à conduire." : d.get("CONDUITE_DESCR"));
        v.put("effets", d.get("EFFETS"));
        v.put("excip", d.get("EXCIP"));
        v.put("conserv", d.get("CONSERV"));
        v.put("present", d.get("PR"));
        v.put("labo", d.get("LABO"));
        v.put("amm", d.get("AM"));
        v.put("amm_date", d.get("AD"));
        v.put("date", d.get("RX_LMD"));
        // pharmacology of the first substance, from the DrugBank facts of its ATC code
        Map<String, String> facts = db.row("SELECT B.* FROM AT JOIN A5 ON A5.C5 = AT.C5 JOIN SRV_DRUGBANK B"
                + " ON B.DBNK = A5.DBNK WHERE AT.ID = ?", d.get("ID"));
        for (String k : new String[] {"mech", "dynam", "absorp", "metab", "elim", "toxic"}) {
            v.put(k, facts == null ? "" : facts.get(k));
        }
        return v;
    }

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8);
    }

    private static String fill(String template, Map<String, String> values) {
        Matcher m = Pattern.compile("\\{\\{(\\w+)}}").matcher(template);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String v = values.get(m.group(1));
            m.appendReplacement(out, Matcher.quoteReplacement(escape(v == null ? "" : v)));
        }
        return m.appendTail(out).toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Keeps the <!--tag-->...<!--/tag--> parts (markers dropped), or puts the notice in their place. */
    private static String keep(String html, String tag, boolean keep, String notice) {
        Matcher m = Pattern.compile("<!--" + tag + "-->(.*?)<!--/" + tag + "-->", Pattern.DOTALL).matcher(html);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(keep ? m.group(1) : "<p><i>" + notice + "</i></p>"));
        }
        return m.appendTail(out).toString();
    }

    // ---- ATC5 DrugBank sheet ----

    private List<Map<String, String>> dciDrugCount(String dci) throws SQLException {
        if (db.row("SELECT ID FROM DC WHERE CAST(ID AS TEXT) = ?", dci) == null) return Collections.emptyList();
        StringBuilder in = new StringBuilder();
        for (int i = 1; i <= 25; i++) in.append(i == 1 ? "" : ", ").append("DCI").append(i);
        return Collections.singletonList(map("nbr", db.value(
                "SELECT COUNT(*) FROM T_DCI_FILTER_LIST WHERE CAST(? AS INTEGER) IN (" + in + ")", dci)));
    }

    private List<Map<String, String>> drugBank(String id) throws SQLException {
        Map<String, String> facts = db.row("SELECT * FROM SRV_DRUGBANK WHERE DBNK = ?", id);
        if (facts == null) return Collections.emptyList();
        facts.remove("DBNK");
        return Collections.singletonList(facts);
    }

    // ---- search by form, price and pregnancy ----

    private static final String FCP_ROW = "SELECT MD.ID AS drug_id, MD.NS AS drug_name, MD.SU AS supp, T.CO AS compo,"
            + " MD.DG AS compo_dose, T.QS AS qsp_units, F.SHORT AS f_gal_short, F.CODE AS f_gal_code,"
            + " F.EXTEND AS f_gal_extend, F.EXTEND_NAME AS f_gal_extend_name, F.CP_DISP AS cp_disp,"
            + " F.CP_EFFERV AS cp_efferv, F.CP_ENROB AS cp_enrob, F.CP_GASTR AS cp_gastr, S.GRAV AS grav, MD.XP AS ppv,"
            + " S.EXT_PH AS extPh, S.INT_PH AS intPh, S.PILL_PH AS pillPh FROM MD JOIN T_ASAFAR T ON T.ID = MD.ID"
            + " JOIN SRV_FORM F ON F.FG = MD.FG LEFT JOIN SRV_DRUG S ON S.ID = MD.ID";

    /** Drugs of the form code gal ('%' = any) priced from pmin to pmax (whole dirhams). */
    private List<Map<String, String>> formPriceRows(Request r) throws SQLException {
        long min, max;
        try {
            min = Long.parseLong(r.value("pmin").trim());
            max = Long.parseLong(r.value("pmax").trim());
        } catch (NumberFormatException e) {
            return Collections.emptyList();
        }
        return fcpRows(db.rows(FCP_ROW + " WHERE F.CODE LIKE ? AND MD.XI BETWEEN ? AND ? ORDER BY MD.NS, MD.ID",
                any(r.value("gal")), min, max));
    }

    private List<Map<String, String>> formPriceCount(Request r) throws SQLException {
        return Collections.singletonList(map("nbr", String.valueOf(formPriceRows(r).size())));
    }

    private List<Map<String, String>> formPriceDrugs(Request r) throws SQLException {
        return formPriceRows(r);
    }

    private static List<Map<String, String>> fcpRows(List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            for (String k : new String[] {"extPh", "intPh", "pillPh"}) row.put(k, orZero(row.get(k)));
        }
        return rows;
    }

    /** The pregnancy names that contain the typed text (case and accents ignored). */
    private List<Map<String, String>> pregnancyNames(String text) throws SQLException {
        String typed = fold(text.trim());
        Set<String> names = new LinkedHashSet<>();
        if (!typed.isEmpty()) {
            for (Map<String, String> row : db.rows("SELECT DISTINCT GRAV FROM SRV_DRUG WHERE GRAV <> '' ORDER BY GRAV")) {
                if (fold(row.get("GRAV")).contains(typed)) names.add(row.get("GRAV"));
            }
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (String name : names) out.add(map("grav", name));
        return out;
    }

    private List<Map<String, String>> pregnancyDrugs(String name) throws SQLException {
        return fcpRows(db.rows(FCP_ROW + " WHERE S.GRAV = ? ORDER BY MD.NS, MD.ID", name.trim()));
    }

    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    // ---- interactions ----

    private List<Map<String, String>> interacRows(String select, String since) throws SQLException {
        return db.rows(select + " WHERE LMD > ? ORDER BY 1", since);
    }

    private List<Map<String, String>> interacDeleted(String tableId) throws SQLException {
        String table = INTERAC_TABLES.get(tableId);
        if (table == null) return Collections.emptyList();
        return db.rows("SELECT REC AS i FROM DELETED_REC WHERE TBL = ? ORDER BY ID", table);
    }

    /** The selected substance ids s1..s5 ("0" = empty slot) that the server knows. */
    private List<String> selected(Request r) throws SQLException {
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            String id = r.value("s" + i).trim();
            if (id.isEmpty() || id.equals("0") || ids.contains(id)) continue;
            if (db.row("SELECT ID_SUBST FROM INTERAC_SUBST WHERE CAST(ID_SUBST AS TEXT) = ?", id) != null) ids.add(id);
        }
        return ids;
    }

    private List<Map<String, String>> interactionCount(Request r) throws SQLException {
        return Collections.singletonList(map("nbr", String.valueOf(interactions(selected(r)).size())));
    }

    /**
     * Every interaction between two of the selected substances, each taken as itself or through
     * one of its interaction classes.
     */
    private List<Map<String, String>> interactions(List<String> ids) throws SQLException {
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            for (int j = i + 1; j < ids.size(); j++) {
                for (String[] ea : entities(ids.get(i))) {
                    for (String[] eb : entities(ids.get(j))) {
                        for (Map<String, String> rec : db.rows("SELECT * FROM SRV_INTERAC WHERE (A_KIND = ? AND A_ID = ?"
                                + " AND B_KIND = ? AND B_ID = ?) OR (A_KIND = ? AND A_ID = ? AND B_KIND = ? AND B_ID = ?)"
                                + " ORDER BY ID", ea[0], ea[1], eb[0], eb[1], eb[0], eb[1], ea[0], ea[1])) {
                            out.add(interactionRow(rec, ids.get(i), ea, ids.get(j), eb));
                        }
                    }
                }
            }
        }
        return out;
    }

    /** The substance itself ("S", id) and its classes ("C", id). */
    private List<String[]> entities(String substance) throws SQLException {
        List<String[]> e = new ArrayList<>();
        e.add(new String[] {"S", substance});
        for (Map<String, String> c : db.rows("SELECT ID_CLASS FROM INTERAC_J_CLASS_SUBST WHERE CAST(ID_SUBST AS TEXT) = ?"
                + " ORDER BY ID_CLASS", substance)) {
            e.add(new String[] {"C", c.get("ID_CLASS")});
        }
        return e;
    }

    private String entityName(String[] e) throws SQLException {
        return e[0].equals("S")
                ? db.value("SELECT SUBST FROM INTERAC_SUBST WHERE CAST(ID_SUBST AS TEXT) = ?", e[1])
                : db.value("SELECT INTERAC_CLASS FROM INTERAC_CLASS WHERE CAST(ID_CLASS AS TEXT) = ?", e[1]);
    }

    private Map<String, String> interactionRow(Map<String, String> rec, String a, String[] ea, String b, String[] eb)
            throws SQLException {
        String nameA = entityName(new String[] {"S", a});
        String nameB = entityName(new String[] {"S", b});
        String classA = ea[0].equals("C") ? entityName(ea) : "";
        String classB = eb[0].equals("C") ? entityName(eb) : "";
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", rec.get("ID"));
        m.put("id_osa", nameA);
        m.put("osa", nameA);
        m.put("osag", "");
        m.put("id_ca", classA);
        m.put("ca", classA);
        m.put("id_sa", ea[1]);
        m.put("sa", entityName(ea));
        m.put("sag", ea[0]);
        m.put("id_osb", nameB);
        m.put("osb", nameB);
        m.put("osbg", "");
        m.put("id_cb", classB);
        m.put("cb", classB);
        m.put("id_sb", eb[1]);
        m.put("sb", entityName(eb));
        m.put("sbg", eb[0]);
        m.put("nrq", rec.get("NRQ"));
        m.put("cat", rec.get("CAT"));
        m.put("ra", rec.get("RA"));
        m.put("rb", rec.get("RB"));
        m.put("nvci", rec.get("NVCI"));
        m.put("nvad", rec.get("NVAD"));
        m.put("nvpe", rec.get("NVPE"));
        m.put("nvapec", rec.get("NVAPEC"));
        return m;
    }

    // ---- images and pages ----

    /**
     * images/ID/SIZE/N.jpg: a placeholder for each picture the drug has (N = 10.., 20.., 30.. up
     * to its outer, inner and pill picture counts); images/drugbank/DBNK.png: a placeholder
     * structure for each DrugBank id of the ATC codes.
     */
    private Response image(String path) throws SQLException, IOException {
        String[] p = path.split("/");
        if (p.length == 3 && p[1].equals("drugbank") && p[2].endsWith(".png")) {
            String id = p[2].substring(0, p[2].length() - 4);
            if (db.row("SELECT C5 FROM A5 WHERE DBNK = ? AND DBNK <> ''", id) == null) return Response.status(404);
            return new Response(200, "image/png", Files.readAllBytes(data.resolve("placeholder.png")));
        }
        if (p.length == 4 && p[3].endsWith(".jpg")) {
            Map<String, String> counts = db.row("SELECT EXT_PH, INT_PH, PILL_PH FROM SRV_DRUG WHERE CAST(ID AS TEXT) = ?", p[1]);
            int n;
            try {
                n = Integer.parseInt(p[3].substring(0, p[3].length() - 4));
            } catch (NumberFormatException e) {
                return Response.status(404);
            }
            String count = counts == null ? null
                    : n / 10 == 1 ? counts.get("EXT_PH") : n / 10 == 2 ? counts.get("INT_PH") : n / 10 == 3 ? counts.get("PILL_PH") : null;
            if (count == null || count.isEmpty() || n % 10 >= Integer.parseInt(count)) return Response.status(404);
            return new Response(200, "image/jpeg", Files.readAllBytes(data.resolve("placeholder.jpg")));
        }
        return Response.status(404);
    }

    private Response page(String name) throws SQLException {
        Map<String, String> page = db.row("SELECT TITLE, BODY FROM SRV_PAGE WHERE NAME = ?", name);
        if (page == null) return Response.status(404);
        return Response.text("<html><head><meta charset=\"utf-8\"><title>" + escape(page.get("TITLE")) + "</title></head><body><h1>"
                + escape(page.get("TITLE")) + "</h1><p>" + escape(page.get("BODY")) + "</p></body></html>");
    }

    private static Map<String, String> map(String... keyValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
        return m;
    }
}
