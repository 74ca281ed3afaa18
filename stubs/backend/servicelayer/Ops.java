// Replacement for the carrier's ServiceLayer backend, which can't be had here (stand-in written for
// this project): the operations. Each (servlet, ex) pair the app calls is answered from the request
// and the Store, in the reply shape the app parses.
package servicelayer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import servicelayer.Store.Account;
import servicelayer.Store.Line;
import servicelayer.Store.Pack;

final class Ops {

    /** Ops whose replies carry serviceLayerError instead of error. */
    private static final Set<String> SL_ERROR = Set.of("RatingGroup.GetRatingGroup",
            "RatingGroup.SaveRatingGroup", "WizardSim.GetShoppingCart");

    static final class Req {
        final Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        String bearer = "", raw = "";

        String p(String k) {
            String v = q.get(k);
            if (v == null && body.has(k) && body.get(k).isJsonPrimitive()) v = body.get(k).getAsString();
            return v == null ? "" : v.trim();
        }
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    final Store store;
    final String base;

    Ops(Store store, String base) {
        this.store = store;
        this.base = base;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    synchronized String handle(String target, String authorization, String body) {
        Req r = new Req();
        int qi = target.indexOf('?');
        String path = qi < 0 ? target : target.substring(0, qi);
        if (qi >= 0) {
            for (String kv : target.substring(qi + 1).split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) r.q.putIfAbsent(decode(kv.substring(0, e)), decode(kv.substring(e + 1)));
            }
        }
        r.raw = body;
        try {
            if (body.trim().startsWith("{")) r.body = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException ignored) {
            // not JSON: the form-encoded heartbeat
        }
        if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            r.bearer = authorization.substring(7).trim();
        }
        String op = path.endsWith("/PaymentBrokerWeb/HeartBeat") ? "HeartBeat"
                : path.substring(path.lastIndexOf('/') + 1) + "." + r.p("ex");
        try {
            return Store.GSON.toJson(dispatch(op, r));
        } catch (Fail f) {
            return Store.GSON.toJson(o(SL_ERROR.contains(op) ? "serviceLayerError" : "error", err(f.code, f.getMessage())));
        } catch (RuntimeException e) {
            return Store.GSON.toJson(o(SL_ERROR.contains(op) ? "serviceLayerError" : "error", err(-500, "Error interno: " + e)));
        }
    }

    private JsonObject dispatch(String op, Req r) {
        switch (op) {
            case "User.GetProfile": return getProfile(r);
            case "User.login": return login(r);
            case "User.newClient": return newClient(r);
            case "User.restartPassword": return restartPassword(r);
            case "User.updatePassword": return updatePassword(r);
            case "User.GetLinkedSource": return linkedSource(r);
            case "User.UpdateDataProfile": return updateProfile(r);
            case "User.GetCodeInviteFriend": return inviteCode(r);
            case "User.AutomaticAssociateUserDn": return linkByIccid(r);
            case "User.PinDNUser": return sendPin(r);
            case "User.AssociateDNUser": return linkByPin(r);
            case "User.RechargeAutomatic": return rechargeAutomatic(r);
            case "User.ConsultRechargeAutomatic": return consultRechargeAutomatic(r);
            case "Plan.Dashboard": return dashboard(r);
            case "Plan.GetActivatePlan": return activePlan(r);
            case "Plan.OnOffDataPlan": return onOffData(r);
            case "Plan.GetGroups": return o("obj", groups(null));
            case "Plan.GetPricePlan": return o("obj", prices());
            case "Plan.ChargePlan": return chargePlan(r);
            case "Plan.UpdateRecurrent": return updateRecurrent(r);
            case "Transaction.GetBalance": return balance(r);
            case "Transaction.AccountState": return accountState(r);
            case "Transaction.TransferFunds": return transfer(r);
            case "Transaction.SOS": return sos(r);
            case "Catalog.GetMin": return catalog(slider(r, "min"));
            case "Catalog.GetMb": return catalog(slider(r, "mb"));
            case "Catalog.GetMontos": return catalog(store.data.getAsJsonArray("transferAmounts"));
            case "Catalog.GetSos": return catalog(store.data.getAsJsonObject("sos").getAsJsonArray("amounts"));
            case "AdminCardServlet.consult": return env(0, "OK", cards(acct(r)));
            case "AdminCardServlet.add": return addCard(r);
            case "AdminCardServlet.delete": return deleteCard(r);
            case "AdminCardServlet.charge": return cardCharge(r);
            case "MercadoPagoServlet.generateRequestMP": return checkout(r);
            case "Parameter.GetParameterId": return parameter(r);
            case "Parameter.GetAllParameterId": return allParameters();
            case "DataSim.DnIsWeexSim": return isOurNumber(r);
            case "DataSim.ExistsSim": return existsSim(r);
            case "Portability.ValidateExistencePortability": return portabilityStatus(r);
            case "Portability.GetFolioPortability": return folio(r);
            case "Portability.RegisterPortability": return registerPortability(r);
            case "Address.ZipAddressCode": return zipCode(r);
            case "Address.ZipAddress": return colonias(r);
            case "WizardSim.GetShoppingCart": return shoppingCart(r);
            case "NotificationAWS.registerTokenAWS":
            case "PushNotification.PushNotificationToken": return registerToken(r);
            case "NotificationAWS.listNotificationsApp": return env(0, "OK", notices(r));
            case "NotificationAWS.updateReadNotificationAWS": return markRead(r);
            case "PushNotification.PushReceiveSee": return pushSeen(r);
            case "VoiceNote.VoiceNote": return voiceNote(r);
            case "RatingGroup.GetRatingGroup": return ratingGroups(r);
            case "RatingGroup.SaveRatingGroup": return saveRatingGroups(r);
            case "GurosServlet.getInsuranceStatus": return partnerStatus(r, true);
            case "CreditServlet.getCreditStatus": return partnerStatus(r, false);
            case "HeartBeat": return heartBeat(r);
            default: throw new Fail(-404, "Operación desconocida: " + op);
        }
    }

    // helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                j.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : Store.GSON.toJsonTree(kv[i + 1]));
            }
        }
        return j;
    }

    static JsonObject err(int code, String message) {
        return o("code", code, "message", message);
    }

    static JsonObject env(int code, String message, Object obj) {
        return o("error", err(code, message), "obj", obj);
    }

    static String amount(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : Store.money(v);
    }

    Account acct(Req r) {
        Account a = store.session(r.bearer);
        if (a == null) throw new Fail(-176, "Tu sesión expiró, vuelve a iniciar sesión");
        return a;
    }

    Line line(Account a) {
        Line l = store.line(a);
        if (l == null) throw new Fail(-90, "Primero enlaza tu número a tu cuenta");
        return l;
    }

    /** The line named in the request (body or query msisdn), else the session's default line. */
    Line named(Req r, String key) {
        String m = r.p(key).replace(" ", "");
        if (m.isEmpty()) return line(acct(r));
        Line l = store.refresh(store.lines.get(m));
        if (l == null) throw new Fail(-86, "El número " + m + " no es de la red");
        return l;
    }

    double number(String s, int code) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s.replace(",", ""));
        } catch (NumberFormatException e) {
            throw new Fail(code, "Monto no válido");
        }
    }

    /** Midnight of a dd/MM/yyyy date, or -1 when it is not one. */
    long dayOf(String d) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        f.setLenient(false);
        try {
            return f.parse(d).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    JsonObject card(Account a, String id) {
        for (JsonObject c : a.cards) {
            if (c.get("id").getAsString().equals(id)) return c;
        }
        throw new Fail(-32, "No encontramos esa tarjeta");
    }

    void billing(int code, String message) {
        if (!Billing.accepted()) throw new Fail(code, message);
    }

    // sign-in and accounts

    JsonObject getProfile(Req r) {
        String uid = r.p("uid"), slsrc = r.p("slsrc");
        Account a = null;
        if (!uid.isEmpty()) {
            a = store.byUid(uid);
            if (a == null && (slsrc.equals("gp") || slsrc.equals("fb"))) {
                a = new Account();
                a.uid = uid;
                a.slsrc = slsrc;
                a.validated = true;
                store.accounts.add(a);
            }
        } else if (!r.bearer.isEmpty()) {
            a = acct(r);
        } else if (!r.p("uccid").isEmpty()) {
            Line l = store.lineByIccid(r.p("uccid"));
            a = l == null ? null : store.owner(l);
        }
        if (a == null) return env(-2, "No encontramos tu cuenta", null);
        if (a.email == null && !r.p("email").isEmpty()) a.email = r.p("email");
        Line l = store.line(a);
        JsonArray numbers = new JsonArray();
        for (String m : a.lines) {
            JsonArray t = new JsonArray();
            t.add(String.valueOf(store.lines.get(m).identified));
            t.add(m);
            t.add("1");
            numbers.add(t);
        }
        return env(0, "OK", o("uid", a.validated ? a.uid : "NA", "sessionCode", store.newSession(a),
                "email", a.email, "name", a.name, "lastName", a.lastName, "gender", a.gender, "image", a.image,
                "profileURLFacebook", a.facebookUrl, "balance", Store.money(l == null ? 0 : l.balance),
                "onOffData", l == null || l.dataOff ? 0 : 1,
                "simActivationDate", l == null ? null : store.date(l.activated), "msisdnUid", numbers));
    }

    JsonObject login(Req r) {
        Account a = store.byEmail(r.p("email"));
        if (a == null || !r.p("pwd").equals(a.password)) return env(-136, "Usuario o contraseña incorrectos", null);
        if (!a.validated) return env(-139, "Tu cuenta necesita ser validada", o("uid", "NA", "validationNew", "0"));
        return env(0, "OK", o("uid", a.uid, "validationNew", "1"));
    }

    JsonObject newClient(Req r) {
        String email = r.p("email");
        if (!email.contains("@")) return env(-134, "Escribe un correo válido", null);
        Account a = store.byEmail(email);
        if ("1".equals(r.p("validationNew"))) {
            if (a == null) return env(-2, "No encontramos tu cuenta", null);
            if (a.validated) return env(-135, "Tu cuenta ya está validada", null);
            if (a.code == null || !a.code.equals(r.p("pin"))) return env(-138, "El código no es correcto", null);
            a.validated = true;
            a.code = null;
            a.name = r.p("name");
            a.lastName = r.p("lastName");
            a.uid = "_guid_" + Long.toHexString(store.random.nextLong());
            return env(0, "Tu cuenta quedó validada, vuelve a iniciar sesión", null);
        }
        if (a != null && a.validated) return env(-135, "Ya existe una cuenta con ese correo", null);
        if (r.p("password").length() < 6) return env(-137, "La contraseña debe tener al menos 6 caracteres", null);
        if (a == null) {
            a = new Account();
            a.email = email;
            a.slsrc = "email";
            store.accounts.add(a);
        }
        a.password = r.p("password");
        a.code = store.digits(6);
        store.send(email, a.code, "Tu código para validar tu cuenta es " + a.code);
        return env(0, "Te enviamos un correo con tu código", null);
    }

    JsonObject restartPassword(Req r) {
        Account a = store.byEmail(r.p("email"));
        if (a == null) return env(-2, "No hay una cuenta con ese correo", null);
        a.resetCode = store.digits(6);
        store.send(a.email, a.resetCode, "Tu código para cambiar tu contraseña es " + a.resetCode);
        return a.validated ? env(0, "Te enviamos un código a tu correo", null)
                : env(-139, "Tu cuenta aún no está validada; te enviamos un código a tu correo", null);
    }

    JsonObject updatePassword(Req r) {
        Account a = store.byEmail(r.p("email"));
        if (a == null) return env(-2, "No hay una cuenta con ese correo", null);
        if (a.resetCode == null || !a.resetCode.equals(r.p("password"))) return env(-140, "El código no es correcto", null);
        if (r.p("newPassword").length() < 6) return env(-137, "La contraseña debe tener al menos 6 caracteres", null);
        a.password = r.p("newPassword");
        a.resetCode = null;
        return env(0, "Tu contraseña se cambió", null);
    }

    JsonObject linkedSource(Req r) {
        if (r.p("uccid").isEmpty()) return env(-1, "Falta el ICCID", null);
        Line l = store.lineByIccid(r.p("uccid"));
        if (l == null) return env(0, "SIM no registrada", null);
        Account a = store.owner(l);
        return env(0, "OK", o("slSrc", a == null ? "" : a.slsrc, "email", a == null ? "" : a.email));
    }

    JsonObject updateProfile(Req r) {
        Account a = acct(r);
        String name = r.p("name");
        if (!name.isEmpty()) {
            int s = name.indexOf(' ');
            a.name = s < 0 ? name : name.substring(0, s);
            a.lastName = s < 0 ? a.lastName : name.substring(s + 1);
        }
        if (!r.p("email").isEmpty() && !"email".equals(a.slsrc)) a.email = r.p("email");
        a.gender = r.q.getOrDefault("gender", a.gender);
        a.birthdate = r.q.getOrDefault("birthdate", a.birthdate);
        a.image = r.q.getOrDefault("socialNetworkImage", a.image);
        a.facebookUrl = r.q.getOrDefault("facebookProfileUrl", a.facebookUrl);
        return env(0, "Perfil actualizado", null);
    }

    JsonObject inviteCode(Req r) {
        Account a = acct(r);
        if (a.inviteCode == null) {
            String n = (a.name == null ? "" : a.name).replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
            a.inviteCode = (n.isEmpty() ? "RED" : n.substring(0, Math.min(4, n.length()))) + store.digits(4);
        }
        return env(0, "OK", a.inviteCode);
    }

    // linking a line to an account

    Account byUidOrSession(Req r) {
        Account a = store.byUid(r.p("uid"));
        if (a == null && !r.bearer.isEmpty()) a = store.session(r.bearer);
        if (a == null) throw new Fail(-2, "No encontramos tu cuenta");
        return a;
    }

    JsonObject link(Account a, Line l, String key) {
        a.lines.remove(l.msisdn);
        a.lines.add(l.msisdn);
        l.pin = null;
        l.relinkCode = null;
        if (!key.isEmpty()) l.pushToken = key;
        store.notice(l, "Número enlazado", "Tu número " + l.msisdn + " quedó enlazado a tu cuenta.");
        return env(0, "Tu número " + l.msisdn + " quedó enlazado a tu cuenta", null);
    }

    JsonObject linkByIccid(Req r) {
        Account a = byUidOrSession(r);
        Line l = store.lineByIccid(r.p("uccid"));
        if (l == null) return env(-81, "No reconocemos esta SIM", null);
        Account owner = store.owner(l);
        if (owner == a) return env(-83, "Este número ya está enlazado a tu cuenta", null);
        if (owner != null) return env(-85, "Este número ya está enlazado a otra cuenta", null);
        return link(a, l, r.p("key"));
    }

    JsonObject sendPin(Req r) {
        Account a = byUidOrSession(r);
        Line l = store.lines.get(r.p("msisdn").replace(" ", ""));
        if (l == null) return env(-86, "Este número no es de la red", null);
        if (store.owner(l) == a) return env(-83, "Este número ya está enlazado a tu cuenta", null);
        l.pin = store.digits(4);
        store.send(l.msisdn, l.pin, "Tu pin para enlazar tu número es " + l.pin);
        return env(0, "Te enviamos un SMS con tu código", null);
    }

    JsonObject linkByPin(Req r) {
        Account a = byUidOrSession(r);
        Line l = store.lines.get(r.p("msisdn").replace(" ", ""));
        if (l == null) return env(-86, "Este número no es de la red", null);
        if (l.pin == null || !l.pin.equals(r.p("pin"))) return env(-87, "El código no es correcto", null);
        Account owner = store.owner(l);
        if (owner == a) return env(-83, "Este número ya está enlazado a tu cuenta", null);
        if (owner != null) {
            if ("1".equals(r.p("relinked")) && l.relinkCode != null && l.relinkCode.equals(r.p("oldEmailPin"))) {
                owner.lines.remove(l.msisdn);
                return link(a, l, r.p("key"));
            }
            if (l.relinkCode == null) {
                l.relinkCode = store.digits(6);
                store.send(owner.email, l.relinkCode, "Tu código para pasar el número " + l.msisdn + " a otra cuenta es " + l.relinkCode);
            }
            return env(-88, "Este número está enlazado a otra cuenta. Escribe el código que enviamos al correo de esa cuenta", null);
        }
        return link(a, l, r.p("key"));
    }

    // dashboard, balance, history

    Pack current(Line l, String idPlan) {
        for (Pack p : l.packs) {
            if (p.idPlan.equals(idPlan) && p.active(store.now())) return p;
        }
        return null;
    }

    JsonArray groups(Line l) {
        JsonArray out = new JsonArray();
        for (JsonElement g : store.data.getAsJsonArray("groups")) {
            JsonObject c = g.getAsJsonObject().deepCopy();
            boolean busy = false;
            for (JsonElement b : c.getAsJsonArray("microPaquete")) {
                JsonObject bo = b.getAsJsonObject();
                Pack p = l == null ? null : current(l, bo.get("idPlan").getAsString());
                bo.add("idGroup", c.get("idGroup"));
                bo.addProperty("additionalService", c.get("additionalService").getAsString());
                bo.addProperty("contracted", p == null ? 0 : 1);
                bo.addProperty("recurrent", p == null ? 0 : p.recurrent);
                bo.addProperty("dateExpiration", p == null ? "" : store.date(p.end));
                bo.addProperty("remainingUnits", p == null ? bo.get("totalUnits").getAsInt() : Math.max(0, p.units - p.used));
                busy |= p != null && !(p.typeUnits == 2 && p.units <= p.used);
            }
            c.addProperty("avaliable", !busy);
            c.addProperty("active", busy ? 1 : 0);
            out.add(c);
        }
        return out;
    }

    JsonArray sliderPlans(Line l) {
        JsonArray out = new JsonArray();
        for (Pack p : l.packs) {
            if (p.slider && p.active(store.now())) {
                for (boolean minutes : new boolean[]{true, false}) {
                    int total = minutes ? p.min : p.mb, used = minutes ? p.usedMin : p.used;
                    int left = total == -1 ? -1 : Math.max(0, total - used);
                    out.add(o("idPlan", p.idPlan, "namePlan", p.name, "recurrent", p.recurrent, "contracted", 1,
                            "price", (int) p.price, "onOffdata", l.dataOff ? 0 : 1, "dateExpiration", store.date(p.end),
                            "planMb", minutes ? 0 : p.mb, "planMinutes", minutes ? p.min : 0,
                            "consumptionMb", minutes ? 0 : used, "consumptionMinute", minutes ? used : 0,
                            "availableMb", minutes ? 0 : left, "availableMinute", minutes ? left : 0,
                            "labelUnits", minutes ? "Min" : "MB", "typeRenovate", p.typeRenovate,
                            "limitExceeded", total > 0 && left == 0 ? 1 : 0, "limitExceededURL", ""));
                }
            }
        }
        return out;
    }

    JsonObject dashboard(Req r) {
        Line l = line(acct(r));
        return env(0, "OK", o("groupDashboard", groups(l),
                "genericDashboard", o("balance", l.balance, "dateConsult", store.date(store.now()),
                        "onOffData", l.dataOff ? 0 : 1, "fraudBlock", l.fraudBlock),
                "sliderDashboard", sliderPlans(l)));
    }

    JsonObject activePlan(Req r) {
        Line l = line(acct(r));
        JsonArray plans = sliderPlans(l);
        JsonObject obj = o("plan", plans, "dateConsult", store.date(store.now()));
        return plans.size() == 0 ? env(2, "No tienes un paquete activo, puedes comprar uno", obj)
                : env(0, "Ya tienes un paquete activo", obj);
    }

    JsonObject onOffData(Req r) {
        Line l = line(acct(r));
        String on = r.p("onOff");
        if (!on.equals("0") && !on.equals("1")) return env(-25, "Opción no válida", l.dataOff ? "0" : "1");
        if (l.fraudBlock == 1 && on.equals("1")) return env(-26, "Tu línea está bloqueada, comunícate con nosotros", "0");
        l.dataOff = on.equals("0");
        return env(0, l.dataOff ? "Pausaste tus datos" : "Tus datos están activos", on);
    }

    JsonObject balance(Req r) {
        Line l = line(acct(r));
        return o("obj", o("balance", Store.money(l.balance), "onOffdata", l.dataOff ? 0 : 1));
    }

    JsonObject accountState(Req r) {
        Line l = line(acct(r));
        long to = dayOf(r.p("dateEndString").isEmpty() ? store.day(store.now()) : r.p("dateEndString"));
        long from = r.p("dateStartString").isEmpty() ? to - 6 * Store.DAY : dayOf(r.p("dateStartString"));
        boolean bad = from < 0 || to < 0;
        Map<String, String> filters = Map.of(Store.RECARGA, "filterTransaction", Store.PAQUETE, "filterPackageSlider",
                Store.MICRO, "filterMicroPackage", Store.DATOS, "filterData", Store.LLAMADA, "filterCall", Store.SMS, "filterSMS");
        JsonArray rows = new JsonArray();
        for (int i = l.history.size() - 1; i >= 0 && !bad; i--) {
            JsonObject h = l.history.get(i).deepCopy();
            long t = h.remove("_t").getAsLong();
            if (t >= from && t < to + Store.DAY && !r.p(filters.get(h.get("typeFilter").getAsString())).equals("0")) rows.add(h);
        }
        if (bad) to = dayOf(store.day(store.now()));
        return env(bad ? -95 : 0, bad ? "Las fechas no son válidas" : "OK", o("accountStateData", rows,
                "dateConsult", o("dateInitial", store.day(bad ? to - 6 * Store.DAY : from), "dateFinal", store.day(to))));
    }

    // catalogue and buying

    JsonArray slider(Req r, String kind) {
        JsonArray out = new JsonArray();
        JsonObject d = store.data.getAsJsonObject("slider").getAsJsonObject(r.p("duration"));
        if (d != null) d.getAsJsonObject(kind).keySet().forEach(out::add);
        return out;
    }

    static JsonObject catalog(JsonArray datos) {
        return o("obj", o("datos", datos));
    }

    JsonArray prices() {
        JsonArray out = new JsonArray();
        JsonObject slider = store.data.getAsJsonObject("slider");
        for (String days : slider.keySet()) {
            for (String min : slider.getAsJsonObject(days).getAsJsonObject("min").keySet()) {
                for (String mb : slider.getAsJsonObject(days).getAsJsonObject("mb").keySet()) {
                    Pack p = store.offer("P-" + min + "-" + mb + "-" + days);
                    if (p != null) out.add(o("idPlan", p.idPlan, "price", amount(p.price)));
                }
            }
        }
        for (JsonElement g : store.data.getAsJsonArray("groups")) {
            for (JsonElement b : g.getAsJsonObject().getAsJsonArray("microPaquete")) {
                out.add(o("idPlan", b.getAsJsonObject().get("idPlan"), "price", amount(b.getAsJsonObject().get("price").getAsDouble())));
            }
        }
        return out;
    }

    JsonObject chargePlan(Req r) {
        Account a = acct(r);
        Line l = line(a);
        Pack p = store.offer(r.p("idPlan"));
        if (p == null) return env(-20, "Ese paquete no existe", null);
        if (!p.slider) {
            for (Pack q : l.packs) {
                if (q.group == p.group && !q.slider && q.active(store.now()) && !(q.typeUnits == 2 && q.units <= q.used)) {
                    return env(-22, "Ya tienes un paquete activo de " + q.name, null);
                }
            }
        }
        if (r.p("methodPayment").equals("1")) {
            card(a, r.p("card"));
            billing(-31, "El banco rechazó el cargo a tu tarjeta");
        } else if (l.balance < p.price) {
            return env(-21, "Tu saldo no alcanza para " + p.name, null);
        }
        store.buy(l, p, r.p("recurrent").equals("1") ? 1 : 0);
        String type = p.slider ? Store.PAQUETE : Store.MICRO;
        if (r.p("methodPayment").equals("1")) {
            store.history(l, type, p.name, p.price, "Tarjeta " + card(a, r.p("card")).get("last4").getAsString());
        } else {
            store.debit(l, p.price, p.name, type);
        }
        store.notice(l, "Compra realizada", "Compraste " + p.name + " por $" + Store.money(p.price) + ".");
        return env(0, "Compraste " + p.name, o("parameter", Store.money(l.balance)));
    }

    JsonObject updateRecurrent(Req r) {
        Line l = line(acct(r));
        Pack p = current(l, r.p("idPlan"));
        if (p == null) return env(-23, "No tienes ese paquete activo", null);
        if (p.typeRenovate != 1) return env(-24, "Este paquete no se renueva", null);
        p.recurrent = r.p("recurrent").equals("1") ? 1 : 0;
        return env(0, p.recurrent == 1 ? "Activaste la renovación automática de " + p.name
                : "Desactivaste la renovación automática de " + p.name, o("parameter", String.valueOf(p.recurrent)));
    }

    // money: cards, top-ups, transfers, SOS

    JsonArray cards(Account a) {
        JsonArray out = new JsonArray();
        a.cards.forEach(out::add);
        return out;
    }

    JsonObject addCard(Req r) {
        Account a = acct(r);
        String number = r.p("cardNumber");
        if (!number.matches("\\d{15,16}")) return env(-33, "El número de tarjeta no es válido", null);
        billing(-31, "El banco no aceptó tu tarjeta");
        String last4 = number.substring(number.length() - 4);
        a.cards.add(o("id", "card-" + (++store.seq), "last4", last4, "tarjeta", number.startsWith("4") ? "Visa" : "Mastercard", "active", "1"));
        return env(0, "Agregamos tu tarjeta con terminación " + last4, null);
    }

    JsonObject deleteCard(Req r) {
        Account a = acct(r);
        a.cards.remove(card(a, r.p("idCard")));
        return env(0, "Borramos tu tarjeta", null);
    }

    JsonObject cardCharge(Req r) {
        Account a = acct(r);
        JsonObject c = card(a, r.p("card"));
        Line to = named(r, "msisdnDestination");
        double v = number(r.p("amount"), -36);
        JsonObject prm = store.data.getAsJsonObject("parameters");
        if (v < prm.get("recharge_amount_tc_td_min").getAsDouble() || v > prm.get("recharge_amount_tc_td_max").getAsDouble()) {
            return env(-36, "El monto de recarga no es válido", null);
        }
        billing(-31, "El banco rechazó el cargo a tu tarjeta");
        store.credit(to, v, "Recarga con tarjeta", "Tarjeta " + c.get("last4").getAsString());
        store.notice(to, "Recarga", "Recibiste una recarga de $" + Store.money(v) + ".");
        return env(0, "Recargaste $" + Store.money(v), o("parameter", Store.money(to.balance)));
    }

    JsonObject checkout(Req r) {
        acct(r);
        Line to = named(r, "msisdn");
        String v = r.p("amount");
        if (!List.of(store.data.getAsJsonObject("parameters").get("mercado.pago.amount.list").getAsString().split(",")).contains(v)) {
            return env(-37, "El monto no es válido", null);
        }
        billing(-34, "No fue posible iniciar el pago");
        store.credit(to, number(v, -37), "Recarga en línea", "Pago en línea");
        return env(0, "OK", o("requestUrl", base + "PaymentBrokerWeb/status_pay.html?state=success&folio=" + (++store.seq)));
    }

    JsonObject rechargeAutomatic(Req r) {
        Account a = acct(r);
        if (!r.p("status").equals("1")) {
            if (a.autoRecharge != null) a.autoRecharge.addProperty("status", "0");
            return env(0, "Desactivaste la recarga automática", null);
        }
        card(a, r.p("idCard"));
        if (number(r.p("minAmmount"), -36) <= 0 || number(r.p("chargeAmmount"), -36) <= 0) {
            return env(-36, "El monto no es válido", null);
        }
        billing(-35, "No fue posible activar la recarga automática con tu tarjeta");
        a.autoRecharge = o("cardId", r.p("idCard"), "chargeAmmount", r.p("chargeAmmount"), "minAmmount", r.p("minAmmount"),
                "status", "1", "msisdn", line(a).msisdn);
        return env(0, "Activaste la recarga automática", null);
    }

    JsonObject consultRechargeAutomatic(Req r) {
        Account a = acct(r);
        return env(0, "OK", a.autoRecharge != null ? a.autoRecharge : o("status", "0"));
    }

    JsonObject transfer(Req r) {
        Account a = acct(r);
        Line from = line(a);
        String src = r.p("msisdnSource");
        if (!src.isEmpty()) {
            if (!a.lines.contains(src)) return env(-13, "El número de origen no es tuyo", null);
            from = store.refresh(store.lines.get(src));
        }
        Line to = store.refresh(store.lines.get(r.p("msisdnDestination").replace(" ", "")));
        if (to == null) return env(-11, "El número destino no es de la red", null);
        if (to == from) return env(-12, "No puedes transferirte a tu mismo número", null);
        String v = r.p("ammount");
        if (!store.data.getAsJsonArray("transferAmounts").contains(new com.google.gson.JsonPrimitive(v))) {
            return env(-10, "El monto no es válido", null);
        }
        double amount = number(v, -10);
        if (from.balance < amount) return env(-9, "Tu saldo no alcanza para transferir $" + v, null);
        store.debit(from, amount, "Transferencia a " + to.msisdn, Store.RECARGA);
        store.credit(to, amount, "Transferencia de " + from.msisdn, "Transferencia");
        store.notice(to, "Te enviaron saldo", from.msisdn + " te transfirió $" + Store.money(amount) + ".");
        return env(0, "Transferiste $" + v + " a " + to.msisdn, o("parameter", Store.money(from.balance)));
    }

    JsonObject sos(Req r) {
        Line l = line(acct(r));
        JsonObject rule = store.data.getAsJsonObject("sos");
        if (l.sosDebt > 0) {
            return env(-8, "Ya tienes un saldo SOS de $" + Store.money(l.sosDebt) + " por pagar en tu siguiente recarga", null);
        }
        if (store.now() - l.activated < rule.get("minDays").getAsLong() * Store.DAY || l.balance > rule.get("maxBalance").getAsDouble()) {
            return env(-43, "Por ahora no podemos prestarte saldo", null);
        }
        double amount = rule.getAsJsonArray("amounts").get(0).getAsDouble();
        store.credit(l, amount, "Saldo SOS", "SOS");
        l.sosDebt = amount + rule.get("fee").getAsDouble();
        store.notice(l, "Saldo SOS", "Te prestamos $" + Store.money(amount) + "; se cobra con tu siguiente recarga.");
        return env(0, "Te prestamos $" + Store.money(amount) + ", lo pagas en tu siguiente recarga", o("parameter", Store.money(l.balance)));
    }

    // labels, portability, addresses, SIM order

    JsonObject parameter(Req r) {
        JsonElement v = store.data.getAsJsonObject("parameters").get(r.p("id"));
        return v == null ? env(-40, "No existe el parámetro " + r.p("id"), null) : env(0, "OK", o("parameter", v));
    }

    JsonObject allParameters() {
        JsonArray out = new JsonArray();
        store.data.getAsJsonObject("parameters").entrySet()
                .forEach(e -> out.add(o("idParameter", e.getKey(), "parameter", e.getValue())));
        return env(0, "OK", out);
    }

    JsonObject isOurNumber(Req r) {
        Line l = store.lines.get(r.p("msisdn"));
        if (l == null) return env(-20, "El número no es de la red", null);
        Account a = store.owner(l);
        return env(0, "El número ya es de la red", o("name", a == null ? "" : a.name, "email", a == null ? "" : a.email,
                "balance", l.balance, "activationDate", store.date(l.activated), "linked", a != null, "active", true, "exists", true));
    }

    JsonObject existsSim(Req r) {
        Line l = store.lineByIccid(r.p("uccid"));
        if (l == null) l = store.lines.get(r.p("msisdn"));
        return l == null ? env(-20, "La SIM no es de la red", null) : env(0, "La SIM es de la red", o("parameter", l.msisdn));
    }

    JsonObject portabilityStatus(Req r) {
        JsonObject p = named(r, "msisdnSourceTarget").portability;
        if (p == null) return env(0, "OK", o("existencePortability", false, "message", "No tienes una portabilidad en curso"));
        boolean done = store.now() >= dayOf(p.get("completeChangeDate").getAsString());
        p.addProperty("statusOperation", done ? 2 : 1);
        p.addProperty("message", done ? "Tu número ya es de la red" : "Tu portabilidad está en proceso");
        return env(0, "OK", p);
    }

    JsonObject folio(Req r) {
        Line l = named(r, "msisdnSourceTarget");
        l.folio = l.folio == null ? "PO" + store.digits(8) : l.folio;
        return env(0, "OK", l.folio);
    }

    JsonObject registerPortability(Req r) {
        Line l = store.line(acct(r));
        if (l == null) return env(-63, "Para portar tu número primero enlaza tu SIM a tu cuenta", null);
        String curp = r.p("curp").toUpperCase(Locale.ROOT), number = r.p("msisdnSource"), date = r.p("portabilityDate");
        if (r.p("nameLastName").isEmpty() || !curp.matches("[A-Z]{4}\\d{6}[A-Z0-9]{8}") || !r.p("nip").matches("\\d{4}")
                || !number.matches("\\d{10}")) {
            return env(-60, "Revisa tu nombre, tu CURP (18 caracteres), tu NIP (4 dígitos) y el número (10 dígitos)", null);
        }
        if (store.lines.containsKey(number)) return env(-64, "El número " + number + " ya es de la red", null);
        if (dayOf(date) < dayOf(store.day(store.now()))) return env(-65, "La fecha de portabilidad no es válida", null);
        if (l.portability != null && l.portability.get("statusOperation").getAsInt() < 2) {
            return env(-66, "Ya tienes una portabilidad en curso", null);
        }
        l.folio = l.folio == null ? "PO" + store.digits(8) : l.folio;
        l.portability = o("existencePortability", true, "statusOperation", 1, "name", r.p("nameLastName"), "curp", curp,
                "nip", r.p("nip"), "numbePreviousCompany", number, "completeChangeDate", date, "folio", l.folio);
        store.notice(l, "Portabilidad", "Recibimos tu solicitud para traer el número " + number + ", folio " + l.folio + ".");
        return env(0, "Recibimos tu solicitud de portabilidad, folio " + l.folio, null);
    }

    JsonObject zip(Req r) {
        JsonElement z = store.data.getAsJsonObject("zips").get(r.p("zip"));
        if (z == null) throw new Fail(-55, "No encontramos el código postal " + r.p("zip"));
        return z.getAsJsonObject();
    }

    JsonObject zipCode(Req r) {
        JsonObject z = zip(r);
        JsonArray out = new JsonArray();
        out.add(o("zip", r.p("zip"), "state", z.get("state"), "city", z.get("city"), "town", z.get("town")));
        return env(0, "OK", out);
    }

    JsonObject colonias(Req r) {
        JsonObject z = zip(r);
        return env(0, "OK", o("dAsenta", z.get("colonias"), "addressZip", o("dCp", r.p("zip"), "dZip", r.p("zip"),
                "dState", z.get("state"), "dCity", z.get("city"), "dTown", z.get("town"))));
    }

    JsonObject shoppingCart(Req r) {
        Account a = acct(r);
        JsonObject prices = store.data.getAsJsonObject("simPrices");
        JsonArray price = new JsonArray();
        prices.keySet().forEach(k -> price.add(o("type", k, "price", prices.get(k))));
        JsonObject reply = o("step", r.p("step"), "price", price, "cardsIdLast4", cards(a), "serviceLayerError", err(0, ""));
        if (!r.p("step").equals("4")) return reply;
        Req order = new Req();
        try {
            order.body = JsonParser.parseString(r.p("object")).getAsJsonObject().getAsJsonObject("orderSim");
            order.body.size();
        } catch (RuntimeException e) {
            throw new Fail(-70, "No recibimos los datos de tu pedido");
        }
        for (String k : new String[]{"street", "zip", "personReceivingName", "phone"}) {
            if (order.p(k).isEmpty()) throw new Fail(-71, "Faltan datos de envío (" + k + ")");
        }
        double micro = number(order.p("quantityMicroSim"), -71), nano = number(order.p("quantityNanoSim"), -71);
        if (micro + nano < 1) throw new Fail(-71, "Elige al menos una SIM");
        if (order.p("paymentType").equals("2")) {
            card(a, order.p("idCard"));
            billing(-31, "El banco rechazó el cargo a tu tarjeta");
        } else if (!order.p("paymentType").equals("3")) {
            throw new Fail(-72, "Elige una forma de pago");
        }
        double total = micro * prices.get("microSim").getAsDouble() + nano * prices.get("nanoSim").getAsDouble()
                + prices.get("send").getAsDouble();
        order.body.addProperty("idOrderSim", String.valueOf(++store.seq));
        order.body.addProperty("status", "1");
        order.body.addProperty("shippingRate", amount(total));
        a.orders.add(order.body);
        reply.add("serviceLayerError", err(0, "Tu pedido " + store.seq + " va en camino, total $" + amount(total)));
        return reply;
    }

    // notifications, campaigns, filters, partners

    JsonObject registerToken(Req r) {
        String token = r.p("token");
        if (token.isEmpty()) return env(-1, "Falta el token", null);
        if (!r.p("msisdn").isEmpty()) {
            named(r, "msisdn").pushToken = token;
        } else {
            Account a = acct(r);
            a.pushToken = token;
            a.pushPlatform = r.p("platform").isEmpty() ? r.p("pnType") : r.p("platform");
        }
        return env(0, "Token registrado", o("parameter", token));
    }

    JsonArray notices(Req r) {
        Line l = named(r, "msisdn");
        JsonArray out = new JsonArray();
        for (int i = l.notices.size() - 1; i >= 0; i--) {
            out.add(l.notices.get(i));
        }
        return out;
    }

    JsonObject markRead(Req r) {
        int rate = (int) number(r.p("rate"), -29);
        if (rate < 0 || rate > 5) return env(-29, "La calificación va de 0 a 5", null);
        for (JsonElement n : notices(r)) {
            if (n.getAsJsonObject().get("id").getAsString().equals(r.p("idNotification"))) {
                n.getAsJsonObject().addProperty("readed", 1);
                n.getAsJsonObject().addProperty("rate", rate);
                return env(0, "Gracias por tu calificación", null);
            }
        }
        return env(-30, "No encontramos esa notificación", null);
    }

    JsonObject pushSeen(Req r) {
        Line l = named(r, "msisdn");
        String type = r.p("operationType");
        if (!type.equals("1") && !type.equals("2")) return env(-1, "Tipo de operación no válido", null);
        l.pushSeen.add((type.equals("1") ? "recibida:" : "abierta:") + r.p("typePush"));
        return env(0, "OK", null);
    }

    JsonObject voiceNote(Req r) {
        JsonElement c = store.data.getAsJsonObject("voiceNotes").get(r.p("typeCampaing"));
        if (c == null) return env(-45, "No encontramos la campaña " + r.p("typeCampaing"), null);
        return env(0, "OK", o("voiceNote", base + c.getAsJsonObject().get("voiceNote").getAsString(),
                "imgCampaign", base + c.getAsJsonObject().get("imgCampaign").getAsString()));
    }

    JsonObject ratingGroups(Req r) {
        Account a = acct(r);
        JsonArray list = new JsonArray();
        for (JsonElement g : store.data.getAsJsonArray("ratingGroups")) {
            JsonObject c = g.getAsJsonObject().deepCopy();
            c.addProperty("status", a.filters.getOrDefault(c.get("name").getAsString(), c.get("status").getAsInt()));
            list.add(c);
        }
        return o("uid", a.uid, "ratingGroupList", list, "serviceLayerError", err(0, ""));
    }

    JsonObject saveRatingGroups(Req r) {
        Account a = acct(r);
        JsonArray list;
        try {
            list = JsonParser.parseString(r.p("object")).getAsJsonObject().getAsJsonArray("ratingGroupList");
        } catch (RuntimeException e) {
            list = null;
        }
        if (list == null) throw new Fail(-50, "No recibimos tus filtros");
        for (JsonElement g : list) {
            JsonObject c = g.getAsJsonObject();
            if (c.has("name") && c.has("status")) a.filters.put(c.get("name").getAsString(), c.get("status").getAsInt());
        }
        return o("serviceLayerError", err(0, "Guardamos tus filtros"));
    }

    JsonObject partnerStatus(Req r, boolean insurance) {
        Line l = named(r, "msisdn");
        return env(0, "OK", insurance ? o("status", l.insurance) : o("msisdn", l.msisdn, "status", l.credit));
    }

    JsonObject heartBeat(Req r) {
        String data = r.raw.startsWith("data=") ? decode(r.raw.substring(5)) : "";
        if (data.isEmpty()) return env(-1, "Sin datos", null);
        store.heartBeats++;
        return env(0, "OK", null);
    }
}
