package mallserver;

/** Member: member_statistics, member_balance, wallet records, addresses, feedback, article_type, reviews, profile. */
final class MemberCommands {

    private MemberCommands() {
    }

    static void register(MallServer s) {
    }
}
