package app.rpc;

/**
 * Runnable that hands a finished request's result to its handler, so delivery can be posted to
 * whatever thread runs it.
 */
public final class ResponseDispatcher implements Runnable {
    public final ResponseHandler handler;
    public final RadioDaoBase response;

    public ResponseDispatcher(ResponseHandler handler, RadioDaoBase response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void run() {
        this.handler.deliver(this.response.result);
    }
}
