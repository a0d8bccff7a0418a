package mallserver;

/** Goods detail and favourites: product_detail, product_collect, product_collect_remove, product_collect_list. */
final class GoodsCommands {

    private GoodsCommands() {
    }

    static void register(MallServer s) {
    }
}
