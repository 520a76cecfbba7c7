package com.renvoria.friendly.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.renvoria.friendly.server.RestServer.fail;
import static com.renvoria.friendly.server.RestServer.ok;
import static com.renvoria.friendly.server.RestServer.str;

/**
 * Stands in for the backend's card recognition (ocr/) and OCR card library (v1/ocrGroup/): the
 * uploaded photo goes to Debian's tesseract (a process; TSV output with line boxes) and the card
 * fields are picked from its lines by simple rules (e-mail, web address, phone numbers by their
 * label, company, job title, address, name); recognised cards are kept in groups per user.
 */
class OcrApi {
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private static final Pattern WEB = Pattern.compile("(https?://\\S+|www\\.\\S+|\\b[\\w-]+\\.(com|net|org|io|co|biz|info)(\\.[a-z]{2})?\\b\\S*)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern PHONE = Pattern.compile("\\+?\\(?\\d[\\d ()./-]{5,}\\d");
    private static final String[] COMPANY = {"ltd", "limited", "inc", "corp", "co.", "company", "group", "gmbh",
            "llc", "plc", "s.a.", "studio", "bank", "公司", "集团"};
    private static final String[] TITLE = {"manager", "director", "engineer", "ceo", "cto", "cfo", "coo", "president",
            "officer", "consultant", "designer", "assistant", "head of", "lead", "founder", "partner", "sales",
            "marketing", "developer", "specialist", "经理", "总监", "主管"};
    private static final String[] STREET = {"road", "rd", "street", "st.", "avenue", "ave", "floor", "building",
            "suite", "lane", "blvd", "district", "city", "路", "号", "街", "楼"};

    private final RestServer server;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Record> records = new LinkedHashMap<>();

    static class Group {
        String id;
        String uid;
        String name;
        int order;
    }

    static class Record {
        String id;
        String uid;
        String groupId;
        String uri;
        JsonArray result;
        long time = System.currentTimeMillis() / 1000;
    }

    OcrApi(RestServer s) {
        server = s;
        s.post("ocr/getCardInfo", r -> {
            RestServer.Part part = r.filePart();
            String uri = server.saveFile("ocr", part.filename == null ? "image.jpg" : part.filename, part.bytes);
            JsonObject o = ok("uri", uri);
            o.add("list", recognise(part.bytes));
            return o;
        });
        s.get("v1/ocrGroup/list/{expand}", r -> {
            List<JsonObject> list = new ArrayList<>();
            // first the place of the photos on the phone not read yet, which the app fills itself
            JsonObject photos = new JsonObject();
            photos.addProperty("id", "-1");
            photos.addProperty("name", "Photos");
            photos.addProperty("user_id", "0");
            photos.add("sub", new JsonArray());
            list.add(photos);
            for (Group g : mine(r.user.uid)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", g.id);
                o.addProperty("name", g.name);
                o.addProperty("user_id", g.uid);
                JsonArray sub = new JsonArray();
                if (r.pInt("expand") == 1) {
                    for (Record rec : records.values()) {
                        if (rec.uid.equals(r.user.uid) && rec.groupId.equals(g.id)) {
                            sub.add(summary(rec));
                        }
                    }
                }
                o.add("sub", sub);
                list.add(o);
            }
            return ok("list", list);
        });
        s.post("v1/ocrGroup/add", r -> {
            Group g = new Group();
            g.id = server.newId();
            g.uid = r.user.uid;
            g.name = name(str(r.json(), "name"));
            g.order = groups.size() + 1;
            groups.put(g.id, g);
            return ok("group_id", g.id);
        });
        s.post("v1/ocrGroup/edit", r -> {
            JsonObject body = r.json();
            group(r, str(body, "group_id")).name = name(str(body, "name"));
            return ok();
        });
        s.post("v1/ocrGroup/sort", r -> {
            int order = 1;
            for (JsonElement e : r.json().getAsJsonArray("sort")) {
                Group g = groups.get(e.getAsString());
                if (g != null && g.uid.equals(r.user.uid)) {
                    g.order = order++;
                }
            }
            return ok();
        });
        s.get("v1/ocrGroup/del/{group_id}", r -> {
            Group g = group(r, r.p("group_id"));
            groups.remove(g.id);
            // its cards go back to the default group
            String def = defaultGroup(r.user.uid).id;
            for (Record rec : records.values()) {
                if (rec.groupId.equals(g.id)) {
                    rec.groupId = def;
                }
            }
            return ok();
        });
        s.post("v1/ocrGroup/addOcr", r -> {
            JsonObject body = r.json();
            Record rec = new Record();
            rec.id = server.newId();
            rec.uid = r.user.uid;
            String groupId = str(body, "group_id");
            rec.groupId = groups.containsKey(groupId) ? group(r, groupId).id : defaultGroup(r.user.uid).id;
            rec.uri = str(body, "uri");
            rec.result = fields(body, "result");
            records.put(rec.id, rec);
            return ok("ocr_id", rec.id);
        });
        s.post("v1/ocrGroup/saveOcr", r -> {
            JsonObject body = r.json();
            Record rec = record(r, str(body, "ocr_id"));
            rec.result = fields(body, "result");
            return ok();
        });
        s.get("v1/ocrGroup/ocrInfo/{ocr_id}", r -> {
            Record rec = record(r, r.p("ocr_id"));
            JsonObject o = ok("uri", rec.uri);
            o.add("content", rec.result.deepCopy());
            o.addProperty("group_id", rec.groupId);
            return o;
        });
        s.get("v1/ocrGroup/delOcr/{ocr_id}", r -> {
            records.remove(record(r, r.p("ocr_id")).id);
            return ok();
        });
        s.get("v1/ocrGroup/addToGroup/{group_id}/{ocr_id}", r -> {
            record(r, r.p("ocr_id")).groupId = group(r, r.p("group_id")).id;
            return ok();
        });
    }

    private static String name(String name) {
        if (name.isBlank()) {
            throw fail("Please enter a group name");
        }
        return name.trim();
    }

    private static JsonArray fields(JsonObject body, String key) {
        return body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    /** Each user has a default group ("0" as its owner, as the built-in groups are marked). */
    private Group defaultGroup(String uid) {
        for (Group g : groups.values()) {
            if (g.uid.equals("0") && g.name.equals("default:" + uid)) {
                return g;
            }
        }
        Group g = new Group();
        g.id = server.newId();
        g.uid = "0";
        g.name = "default:" + uid;
        groups.put(g.id, g);
        return g;
    }

    private List<Group> mine(String uid) {
        Group def = defaultGroup(uid);
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.uid.equals(uid)) {
                list.add(g);
            }
        }
        list.sort((a, b) -> Integer.compare(a.order, b.order));
        Group shown = new Group();
        shown.id = def.id;
        shown.uid = "0";
        shown.name = "Ungrouped";
        list.add(0, shown);
        return list;
    }

    private Group group(RestServer.Req r, String id) {
        Group g = groups.get(id);
        if (g != null && g.uid.equals("0") && g.name.equals("default:" + r.user.uid)) {
            return g;
        }
        if (g == null || !g.uid.equals(r.user.uid)) {
            throw fail("This group does not exist");
        }
        return g;
    }

    private Record record(RestServer.Req r, String id) {
        Record rec = records.get(id);
        if (rec == null || !rec.uid.equals(r.user.uid)) {
            throw fail("This card does not exist");
        }
        return rec;
    }

    /** OcrListModel.SubBean: the name and company read from the fields, all values for search. */
    private JsonObject summary(Record rec) {
        JsonObject o = new JsonObject();
        o.addProperty("ocr_id", rec.id);
        o.addProperty("group_id", rec.groupId);
        o.addProperty("uri", rec.uri);
        o.addProperty("time", String.valueOf(rec.time));
        JsonArray values = new JsonArray();
        String name = "";
        String company = "";
        for (JsonElement e : rec.result) {
            JsonObject f = e.getAsJsonObject();
            String content = str(f, "content");
            if (content.isEmpty()) {
                continue;
            }
            values.add(content);
            if (name.isEmpty() && "Name".equals(str(f, "name"))) {
                name = content;
            }
            if (company.isEmpty() && "Company".equals(str(f, "name"))) {
                company = content;
            }
        }
        o.addProperty("name", name);
        o.addProperty("company", company);
        o.add("name_list", values);
        return o;
    }

    // ---- recognition ----

    /** tesseract's lines, each turned into one OCRModel (name, content, located). */
    JsonArray recognise(byte[] image) throws IOException, InterruptedException {
        File in = File.createTempFile("ocr", ".img");
        try {
            Files.write(in.toPath(), image);
            ProcessBuilder pb = new ProcessBuilder("tesseract", in.getPath(), "stdout", "tsv");
            pb.environment().put("OMP_THREAD_LIMIT", "1");
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            Process p = pb.start();
            String tsv = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw fail("The picture could not be read");
            }
            return classify(lines(tsv));
        } finally {
            in.delete();
        }
    }

    /** Lines of tesseract's TSV: text and box [left, top, right, bottom]. */
    static List<String[]> lines(String tsv) {
        Map<String, String[]> lines = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t", -1);
            if (c.length < 12 || !c[0].equals("5") || c[11].isBlank()) {
                continue;
            }
            String key = c[2] + "/" + c[3] + "/" + c[4];
            int left = Integer.parseInt(c[6]);
            int top = Integer.parseInt(c[7]);
            int right = left + Integer.parseInt(c[8]);
            int bottom = top + Integer.parseInt(c[9]);
            String[] line = lines.get(key);
            if (line == null) {
                lines.put(key, new String[]{c[11].trim(), "" + left, "" + top, "" + right, "" + bottom});
            } else {
                line[0] += " " + c[11].trim();
                line[1] = "" + Math.min(left, Integer.parseInt(line[1]));
                line[2] = "" + Math.min(top, Integer.parseInt(line[2]));
                line[3] = "" + Math.max(right, Integer.parseInt(line[3]));
                line[4] = "" + Math.max(bottom, Integer.parseInt(line[4]));
            }
        }
        return new ArrayList<>(lines.values());
    }

    private static boolean has(String text, String[] words) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String w : words) {
            // short plain words must stand alone ("st" is no street in "best")
            boolean found = w.matches("[a-z]+") ? Pattern.compile("\\b" + w + "\\b").matcher(lower).find()
                    : lower.contains(w);
            if (found) {
                return true;
            }
        }
        return false;
    }

    /** Picks the card fields from the lines by simple rules; what fits none becomes "Notes". */
    static JsonArray classify(List<String[]> lines) {
        JsonArray list = new JsonArray();
        int nameLine = -1;
        int tallest = 0;
        String[] kinds = new String[lines.size()];
        String[] contents = new String[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            String text = lines.get(i)[0];
            String lower = text.toLowerCase(Locale.ROOT);
            contents[i] = text;
            Matcher email = EMAIL.matcher(text);
            Matcher phone = PHONE.matcher(text);
            Matcher web = WEB.matcher(text);
            if (email.find()) {
                kinds[i] = "E-Mail";
                contents[i] = email.group();
            } else if (web.find()) {
                kinds[i] = "Website";
                contents[i] = web.group();
            } else if (phone.find() && phone.group().replaceAll("\\D", "").length() >= 7) {
                contents[i] = phone.group().trim();
                kinds[i] = lower.contains("fax") || lower.startsWith("f:") || lower.startsWith("f ") ? "Fax"
                        : lower.contains("tel") || lower.contains("phone") || lower.contains("office")
                        || lower.startsWith("t:") ? "Worktel" : "Mobile";
            } else if (has(text, COMPANY)) {
                kinds[i] = "Company";
            } else if (has(text, TITLE)) {
                kinds[i] = "Title";
            } else if (text.matches(".*\\d.*") && (has(text, STREET) || text.contains(","))) {
                kinds[i] = "Address";
            } else if (text.matches("[\\p{L}][\\p{L} .'-]{1,40}") && text.trim().split("\\s+").length <= 4) {
                int height = Integer.parseInt(lines.get(i)[4]) - Integer.parseInt(lines.get(i)[2]);
                if (height > tallest) {
                    tallest = height;
                    nameLine = i;
                }
            }
        }
        for (int i = 0; i < lines.size(); i++) {
            String kind = i == nameLine ? "Name" : kinds[i] == null ? "Notes" : kinds[i];
            JsonObject o = new JsonObject();
            o.addProperty("name", kind);
            o.addProperty("content", contents[i]);
            JsonArray located = new JsonArray();
            for (int k = 1; k <= 4; k++) {
                located.add(lines.get(i)[k]);
            }
            o.add("located", located);
            list.add(o);
        }
        return list;
    }
}
