package unnamed;

public final class UnhandledBranchException extends RuntimeException {}
