package ir.allanex.narenji.shake.utility;

/**
 * The shop's helpers serve shake too: showToast and getAndroidId are the shop's.
 */
public class Functions extends ir.allanex.shop.utility.Functions {
}
