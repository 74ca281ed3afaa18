/*
 * Holds the state of a SIM-ordering wizard as one mutable bean: who is buying, campaign tags, the
 * current step, a price list, the order being built in OrderSim, an error holder and a list of
 * cards. Nothing here validates or converts values. Each setter stores its argument as given and
 * each getter returns the stored reference, so a caller that changes a returned list or nested
 * object changes this instance too. toJSON hands the whole object graph to Gson, while toString
 * prints a short debug form, so the two outputs show different sets of fields.
 */
package mx.solmera.ss.pojo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.solmera.ss.dao.Tarjeta;

public class WizardSIM {
    private String email;
    private String user;
    private String name;
    private String webCampaign;
    private String slsrc;
    /**
     * Step is kept as free text; nothing in this class limits which values it may hold or checks
     * the order in which they change.
     */
    private String step;
    /**
     * Starts null, unlike cardsIdLast4, so getPrice returns null until setPrice is called. Gson's
     * default toJson leaves out null fields, so a wizard without prices has no price key in its
     * JSON.
     */
    private List<Prices> price;
    /**
     * Null until setOrderSim is called; toString then prints orderSim=null and toJSON leaves the
     * key out.
     */
    private OrderSim orderSim;
    /**
     * Created up front so getServiceLayerError returns an object on a fresh instance without a
     * null check; setServiceLayerError can still replace it, including with null.
     */
    private Error serviceLayerError = new Error();
    /**
     * Starts as an empty list and is reached only through getCardsIdLast4, which returns this same
     * list. Cards are therefore added by mutating the returned list, and those additions are what
     * toJSON serializes.
     */
    private List<Tarjeta> cardsIdLast4 = new ArrayList<>();
    private String tokenPN;


    //<editor-fold desc="get/set">
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWebCampaign() {
        return webCampaign;
    }

    public void setWebCampaign(String webCampaign) {
        this.webCampaign = webCampaign;
    }

    public String getSlsrc() {
        return slsrc;
    }

    public void setSlsrc(String slsrc) {
        this.slsrc = slsrc;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public List<Prices> getPrice() {
        return price;
    }

    public void setPrice(List<Prices> price) {
        this.price = price;
    }

    public OrderSim getOrderSim() {
        return orderSim;
    }

    public void setOrderSim(OrderSim orderSim) {
        this.orderSim = orderSim;
    }

    public Error getServiceLayerError() {
        return serviceLayerError;
    }

    public void setServiceLayerError(Error serviceLayerError) {
        this.serviceLayerError = serviceLayerError;
    }

    public List<Tarjeta> getCardsIdLast4() {
        return cardsIdLast4;
    }
    //</editor-fold>

    //<editor-fold desc="Override toString, toJSON">
    @Override
    public String toString() {
        // Prints only step, price, orderSim and serviceLayerError. Email, user, name, campaign
        // fields, cards and tokenPN never appear, and the nested values are rendered by their own
        // toString methods.
        return "WizardSIM{" +
                "step='" + step + '\'' +
                ", price=" + price +
                ", orderSim=" + orderSim +
                ", serviceLayerError=" + serviceLayerError +
                '}';
    }

    public String toJSON() {
        // A new Gson with default settings is built on every call. It reads fields by reflection
        // rather than through the getters, skips null fields, and serializes nested objects such
        // as OrderSim, Prices and the cards list as JSON objects inside this one.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
    //</editor-fold>

    public String getTokenPN() {
        return tokenPN;
    }

    public void setTokenPN(String tokenPN) {
        this.tokenPN = tokenPN;
    }

    /**
     * Static nested class, so an order can be created and serialized without a WizardSIM. It holds
     * the address, recipient, contact, payment and quantity data of one order, all as strings.
     * Some fields start with a value and the rest start null, which changes which keys toJSON
     * emits.
     */
    public static class OrderSim {
        /**
         * Nine fields have initial values: idOrderSim, cod, status and ticket start as "0";
         * quantityMicroSim and shippingRate start as "1"; coupon, reference and referred start as
         * "". Under Gson's defaults these keys always appear unless they are set to null. Example:
         * a fresh OrderSim with only setPhone called serializes 10 keys, the nine defaults plus
         * phone.
         */
        private String idOrderSim = "0";
        private String address;
        private String city;
        private String cod = "0";
        private String coupon = "";
        private String extNumber;
        private String idCard;
        private String idIntercom;
        private String invitationCode;
        private String intNumber;
        private String paymentType;
        private String personReceiving;
        private String personReceivingLast;
        private String personReceivingName;
        private String phone;
        /**
         * Quantities are text, so this default is the string "1"; no code here parses, bounds or
         * adds the micro and nano quantities.
         */
        private String quantityMicroSim = "1";
        private String quantityNanoSim;
        private String reference = "";
        private String referred = "";
        private String shippingRate = "1";
        private String specialDirections;
        private String state;
        private String status = "0";
        private String street;
        private String ticket = "0";
        private String town;
        private String uid;
        private String zip;
        /**
         * Has a setter but no getter, so its value leaves the object only through toString and
         * toJSON.
         */
        private String campain;

        //<editor-fold desc="get/set">
        public String getIdIntercom() {
            return idIntercom;
        }

        public void setIdIntercom(String idIntercom) {
            this.idIntercom = idIntercom;
        }

        public String getIdOrderSim() {
            return idOrderSim;
        }

        public void setIdOrderSim(String idOrderSim) {
            this.idOrderSim = idOrderSim;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCod() {
            return cod;
        }

        public void setCod(String cod) {
            this.cod = cod;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getExtNumber() {
            return extNumber;
        }

        public void setExtNumber(String extNumber) {
            this.extNumber = extNumber;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIntNumber() {
            return intNumber;
        }

        public void setIntNumber(String intNumber) {
            this.intNumber = intNumber;
        }

        public String getPersonReceiving() {
            return personReceiving;
        }

        public void setPersonReceiving(String personReceiving) {
            this.personReceiving = personReceiving;
        }

        public String getPersonReceivingLast() {
            return personReceivingLast;
        }

        public void setPersonReceivingLast(String personReceivingLast) {
            this.personReceivingLast = personReceivingLast;
        }

        public String getPersonReceivingName() {
            return personReceivingName;
        }

        public void setPersonReceivingName(String personReceivingName) {
            this.personReceivingName = personReceivingName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getQuantityMicroSim() {
            return quantityMicroSim;
        }

        public void setQuantityMicroSim(String quantityMicroSim) {
            this.quantityMicroSim = quantityMicroSim;
        }

        public String getQuantityNanoSim() {
            return quantityNanoSim;
        }

        public void setQuantityNanoSim(String quantityNanoSim) {
            this.quantityNanoSim = quantityNanoSim;
        }

        public String getReference() {
            return reference;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public String getReferred() {
            return referred;
        }

        public void setReferred(String referred) {
            this.referred = referred;
        }

        public String getShippingRate() {
            return shippingRate;
        }

        public void setShippingRate(String shippingRate) {
            this.shippingRate = shippingRate;
        }

        public String getSpecialDirections() {
            return specialDirections;
        }

        public void setSpecialDirections(String specialDirections) {
            this.specialDirections = specialDirections;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public void setCampain(String campain) {
            this.campain = campain;
        }
        //</editor-fold>

        //<editor-fold desc="Override toString, toJSON">


        @Override
        public String toString() {
            // Prints every field except idIntercom, wrapping each value in single quotes. An unset
            // field therefore shows as 'null', so a fresh order prints address='null' next to
            // cod='0'.
            return "OrderSim{" +
                    "idOrderSim='" + idOrderSim + '\'' +
                    ", address='" + address + '\'' +
                    ", city='" + city + '\'' +
                    ", cod='" + cod + '\'' +
                    ", coupon='" + coupon + '\'' +
                    ", extNumber='" + extNumber + '\'' +
                    ", idCard='" + idCard + '\'' +
                    ", intNumber='" + intNumber + '\'' +
                    ", paymentType='" + paymentType + '\'' +
                    ", personReceiving='" + personReceiving + '\'' +
                    ", personReceivingLast='" + personReceivingLast + '\'' +
                    ", personReceivingName='" + personReceivingName + '\'' +
                    ", phone='" + phone + '\'' +
                    ", quantityMicroSim='" + quantityMicroSim + '\'' +
                    ", quantityNanoSim='" + quantityNanoSim + '\'' +
                    ", reference='" + reference + '\'' +
                    ", referred='" + referred + '\'' +
                    ", shippingRate='" + shippingRate + '\'' +
                    ", specialDirections='" + specialDirections + '\'' +
                    ", state='" + state + '\'' +
                    ", status='" + status + '\'' +
                    ", street='" + street + '\'' +
                    ", ticket='" + ticket + '\'' +
                    ", town='" + town + '\'' +
                    ", uid='" + uid + '\'' +
                    ", zip='" + zip + '\'' +
                    ", invitationCode='" + invitationCode + '\'' +
                    ", campain='" + campain + '\'' +
                    '}';
        }

        public String toJSON() {
            // Serializes only the order with a fresh default Gson. Its JSON is the same object
            // that appears under orderSim in the outer toJSON.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
        //</editor-fold>
    }

    /**
     * Non-static inner class, so under Java rules every instance is tied to an enclosing WizardSIM
     * and must be created through one, as in wizard.new Prices(). Both type and price are text,
     * and nothing here parses price as a number.
     */
    public class Prices {
        private String type;
        private String price;

        //<editor-fold desc="get/set">
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
        //</editor-fold>

        //<editor-fold desc="Override">

        @Override
        public String toString() {
            // Type is quoted and price is not. For example, type "sim" with price "99" prints as
            // Prices{type='sim', price=99}, and an unset price prints as price=null.
            return "Prices{" +
                    "type='" + type + '\'' +
                    ", price=" + price +
                    '}';
        }
        //</editor-fold>
    }
}
