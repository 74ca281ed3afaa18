// Replacement for the carrier's ServiceLayer backend, which can't be had here (stand-in written for
// this project): the in-memory state. Accounts, lines, bought packages, history, notifications and
// sessions, loaded from the class-path resource /servicelayer/data.json and changed only by requests.
package servicelayer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {

    static final Gson GSON = new Gson();
    static final long HOUR = 3600_000L, DAY = 24 * HOUR, SESSION_TTL = 30 * DAY;

    static final String RECARGA = "Recarga", PAQUETE = "Paquete", MICRO = "Micropaquete",
            DATOS = "Datos", LLAMADA = "Llamada", SMS = "SMS";

    static class Account {
        String uid, email, password, name, lastName, slsrc, gender, birthdate, image, facebookUrl;
        String code, resetCode, inviteCode, pushToken, pushPlatform;
        boolean validated;
        List<String> lines = new ArrayList<>();
        List<JsonObject> cards = new ArrayList<>();
        List<JsonObject> orders = new ArrayList<>();
        JsonObject autoRecharge;
        Map<String, Integer> filters = new HashMap<>();
    }

    static class Line {
        String msisdn, iccid, pin, relinkCode, folio, pushToken;
        long identified, activated;
        int activatedDaysAgo, insurance = -1, credit = -1, fraudBlock;
        double balance, sosDebt;
        boolean dataOff;
        List<Pack> packs = new ArrayList<>();
        List<JsonObject> history = new ArrayList<>();
        List<JsonObject> notices = new ArrayList<>();
        List<String> pushSeen = new ArrayList<>();
        JsonObject portability;
    }

    /** A package: an offer from the catalogue, or one a line bought (start/end set). */
    static class Pack {
        String idPlan, name, labelUnits = "", expiryUnit = "";
        boolean slider, closed;
        int group, min, mb, units, used, usedMin, typeUnits, typeRenovate, expires, recurrent;
        double price;
        long duration, start, end;

        boolean active(long now) {
            return !closed && now < end;
        }
    }

    final JsonObject data;
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Line> lines = new LinkedHashMap<>();
    final Map<String, Object[]> sessions = new HashMap<>();
    final List<String[]> outbox = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    long clockOffset;
    int seq = 1000, heartBeats;

    Store(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("lines")) {
            Line l = GSON.fromJson(e, Line.class);
            double start = l.balance;
            l.balance = 0;
            l.activated = now() - l.activatedDaysAgo * DAY;
            List<Pack> seeds = l.packs;
            l.packs = new ArrayList<>();
            lines.put(l.msisdn, l);
            credit(l, start, "Recarga inicial", "Tienda");
            for (Pack seed : seeds) {
                Pack p = buy(l, offer(seed.idPlan), seed.recurrent);
                p.used = seed.used;
                if (p.used > 0) history(l, DATOS, p.name, p.used, "").addProperty("dataConsumed", String.valueOf(p.used));
            }
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            accounts.add(GSON.fromJson(e, Account.class));
        }
    }

    static Store load() {
        try (InputStreamReader in = new InputStreamReader(
                Store.class.getResourceAsStream("/servicelayer/data.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /servicelayer/data.json", e);
        }
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    String date(long t) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date(t));
    }

    String day(long t) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(t));
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    String digits(int n) {
        return String.format("%0" + n + "d", random.nextInt((int) Math.pow(10, n)));
    }

    /** Stands in for the e-mail and SMS gateways: the message is kept and printed. */
    void send(String to, String code, String text) {
        outbox.add(new String[]{to, code, text});
        System.out.println("[servicelayer] message to " + to + ": " + text);
    }

    String newSession(Account a) {
        String code = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(code, new Object[]{a, now() + SESSION_TTL});
        return code;
    }

    Account session(String code) {
        Object[] s = code == null ? null : sessions.get(code);
        if (s == null || (long) s[1] <= now()) return null;
        return (Account) s[0];
    }

    Account byUid(String uid) {
        for (Account a : accounts) {
            if (uid != null && (uid.equals(a.uid) || uid.equalsIgnoreCase(a.email))) return a;
        }
        return null;
    }

    Account byEmail(String email) {
        for (Account a : accounts) {
            if (email != null && email.equalsIgnoreCase(a.email) && "email".equals(a.slsrc)) return a;
        }
        return null;
    }

    Account owner(Line l) {
        for (Account a : accounts) {
            if (a.lines.contains(l.msisdn)) return a;
        }
        return null;
    }

    Line lineByIccid(String iccid) {
        for (Line l : lines.values()) {
            if (iccid != null && iccid.equals(l.iccid)) return l;
        }
        return null;
    }

    /** The account's default line: the last one linked, as the app takes the last entry. */
    Line line(Account a) {
        return a == null || a.lines.isEmpty() ? null : refresh(lines.get(a.lines.get(a.lines.size() - 1)));
    }

    /** Looks a plan id up in the catalogue: "P-<min>-<mb>-<days>" slider combos or a bundle id. */
    Pack offer(String idPlan) {
        if (idPlan == null) return null;
        // The minutes of an unlimited plan are -1, as in "P--1-0-7".
        String[] s = idPlan.split("(?<!-)-");
        JsonObject slider = data.getAsJsonObject("slider");
        if (s.length == 4 && s[0].equals("P") && slider.has(s[3])) {
            JsonObject d = slider.getAsJsonObject(s[3]);
            if (!d.getAsJsonObject("min").has(s[1]) || !d.getAsJsonObject("mb").has(s[2])) return null;
            Pack p = new Pack();
            p.idPlan = idPlan;
            p.slider = true;
            p.min = Integer.parseInt(s[1]);
            p.mb = Integer.parseInt(s[2]);
            p.price = d.getAsJsonObject("min").get(s[1]).getAsDouble() + d.getAsJsonObject("mb").get(s[2]).getAsDouble();
            p.expires = Integer.parseInt(s[3]);
            p.expiryUnit = "días";
            p.duration = p.expires * DAY;
            p.typeRenovate = 1;
            p.name = "Paquete " + s[3] + " días";
            return p.price > 0 ? p : null;
        }
        for (JsonElement g : data.getAsJsonArray("groups")) {
            for (JsonElement b : g.getAsJsonObject().getAsJsonArray("microPaquete")) {
                JsonObject o = b.getAsJsonObject();
                if (idPlan.equals(o.get("idPlan").getAsString())) {
                    Pack p = GSON.fromJson(o, Pack.class);
                    p.name = o.get("namePlan").getAsString();
                    p.group = g.getAsJsonObject().get("idGroup").getAsInt();
                    p.units = o.get("totalUnits").getAsInt();
                    p.duration = p.expires * (p.expiryUnit.startsWith("hora") ? HOUR : DAY);
                    return p;
                }
            }
        }
        return null;
    }

    /** Adds a package to the line from now on. Paying for it is the caller's business. */
    Pack buy(Line l, Pack offer, int recurrent) {
        offer.start = now();
        offer.end = offer.start + offer.duration;
        offer.recurrent = offer.typeRenovate == 1 ? recurrent : 0;
        if (offer.slider) {
            for (Pack p : l.packs) {
                if (p.slider) p.closed = true;
            }
        }
        l.packs.add(offer);
        return offer;
    }

    /** Ends expired packages; a recurrent one is bought again from the balance when it covers it. */
    Line refresh(Line l) {
        if (l == null) return null;
        for (Pack p : new ArrayList<>(l.packs)) {
            if (p.closed || p.end > now()) continue;
            p.closed = true;
            if (p.recurrent == 1 && l.balance >= p.price) {
                Pack n = buy(l, offer(p.idPlan), 1);
                n.start = p.end;
                n.end = p.end + n.duration;
                debit(l, n.price, "Renovación " + n.name, n.slider ? PAQUETE : MICRO);
                notice(l, "Paquete renovado", "Renovamos tu " + n.name + " por $" + money(n.price) + ".");
            } else if (p.recurrent == 1) {
                notice(l, "No pudimos renovar", "Tu " + p.name + " no se renovó por saldo insuficiente.");
            }
        }
        return l;
    }

    /** Adds money to a line; an SOS loan is paid back first. */
    void credit(Line l, double amount, String name, String mode) {
        double pay = Math.min(l.sosDebt, amount);
        l.sosDebt -= pay;
        l.balance += amount - pay;
        if (amount > 0) history(l, RECARGA, name, amount, mode);
        if (pay > 0) history(l, RECARGA, "Pago de saldo SOS", pay, mode).addProperty("typeChagePesos", "0");
    }

    void debit(Line l, double amount, String name, String type) {
        l.balance -= amount;
        history(l, type, name, amount, "Saldo").addProperty("typeChagePesos", "0");
    }

    JsonObject history(Line l, String type, String name, double charges, String mode) {
        long t = now();
        JsonObject h = new JsonObject();
        h.addProperty("hour", new SimpleDateFormat("HH:mm", Locale.US).format(new Date(t)));
        h.addProperty("charges", type.equals(DATOS) ? String.valueOf((int) charges) : money(charges));
        h.addProperty("name", name);
        h.addProperty("typeFilter", type);
        h.addProperty("finalBalance", money(l.balance));
        h.addProperty("dateConsult", date(t));
        h.addProperty("rechargeMode", mode);
        h.addProperty("typeChagePesos", "1");
        for (String k : new String[]{"ratingGroup", "dataConsumed", "iconMicroPaquete", "callNumber", "callDuration"}) {
            h.addProperty(k, "");
        }
        h.addProperty("_t", t);
        l.history.add(h);
        return h;
    }

    void notice(Line l, String title, String body) {
        JsonObject n = new JsonObject();
        n.addProperty("id", ++seq);
        n.addProperty("title", title);
        n.addProperty("body", body);
        n.addProperty("dateSend", date(now()));
        n.addProperty("readed", 0);
        l.notices.add(n);
    }
}
