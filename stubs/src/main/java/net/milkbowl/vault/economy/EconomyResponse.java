// Stand-in for Vault: the outcome of a transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final String errorMessage;

    public EconomyResponse(String errorMessage) { this.errorMessage = errorMessage; }

    public boolean transactionSuccess() { return errorMessage == null; }
}
