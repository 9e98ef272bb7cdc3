package com.brarolix.hkr;

/**
 * Not exists to be an instance, it just keep some static constants.
 *
 **/
public final class Constants {

  public static final int DEFAULT_MAX_VERSIONS = 1;
  public static final int PRIMARY_KEY_SIZE_MAX = 4;

  /**
   * Rows per request when writing in batches; bigger inputs are split into chunks of this size.
   */
  public static final int BATCH_WRITE_SYNC_SIZE_MAX = 200;
  public static final int BATCH_WRITE_ASYNC_SIZE_MAX = 100;

  private Constants() {
  }
}
