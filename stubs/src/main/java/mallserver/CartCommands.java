package mallserver;

/** Cart: cart_create, cart_list_by_member, cart_remove. */
final class CartCommands {

    private CartCommands() {
    }

    static void register(MallServer s) {
    }
}
