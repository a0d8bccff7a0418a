package mallserver;

/** Coupons: coupon_list, coupon_grab, coupon_mylist1/2/3. */
final class CouponCommands {

    private CouponCommands() {
    }

    static void register(MallServer s) {
    }
}
