package mallserver;

/** Orders and payment: order_create, order_page, order_detail, order_cancel, confirm_receipt, refunds, order_pay_balance, order_comment, wxpay. */
final class OrderCommands {

    private OrderCommands() {
    }

    static void register(MallServer s) {
    }
}
