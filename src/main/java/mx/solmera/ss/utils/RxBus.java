/*
 * Process-wide event bus over one RxJava PublishSubject. Each setter posts its event object, and
 * every subscriber of getEvents receives it. The single instance comes from instanceOf.
 */
package mx.solmera.ss.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import mx.solmera.ss.pojo.ApnShow;
import mx.solmera.ss.pojo.GoChat;
import mx.solmera.ss.pojo.RefreshDashBoard;
import mx.solmera.ss.pojo.RefreshMenu;
import mx.solmera.ss.pojo.SMSLinked;

/**
 * In-process event bus. Every event goes to all current subscribers of getEvents(), on the thread
 * that posts it; subscribers pick the event types they handle with instanceof. Events posted while
 * nobody subscribes are lost.
 */
public class RxBus {

    private static RxBus instance;

    /**
     * toSerialized makes posts from several threads reach subscribers one at a time, never
     * overlapping.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    /**
     * synchronized so that two threads calling this first at the same moment cannot build two
     * buses.
     */
    public static synchronized RxBus instanceOf() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public Observable<Object> getEvents() {
        return bus;
    }

    public void setRefreshDashBoard(RefreshDashBoard refreshDashBoard) {
        bus.onNext(refreshDashBoard);
    }

    public void setGoForChat(GoChat goChat) {
        bus.onNext(goChat);
    }

    public void setRefreshHustle(RefreshMenu refreshMenu) {
        // Carries a RefreshMenu event, whatever the method's name says.
        bus.onNext(refreshMenu);
    }

    public void setLinkedCodeReceiver(SMSLinked smsLinked) {
        bus.onNext(smsLinked);
    }

    public void setApnShow(ApnShow apnShow) {
        bus.onNext(apnShow);
    }
}
