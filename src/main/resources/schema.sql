-- custom text fields of text watermarks (dao/FileWatermarkTextFieldDao)
CREATE TABLE IF NOT EXISTS file_wm_text_field_metadata (
    id          BIGINT PRIMARY KEY,
    cname       VARCHAR(255),
    ename       VARCHAR(255),
    type        INT,
    label_id    BIGINT,
    creator     BIGINT,
    delete_type INT DEFAULT 0,
    create_time TIMESTAMP,
    update_time TIMESTAMP
);

CREATE TABLE IF NOT EXISTS file_wm_text_field (
    id            BIGINT PRIMARY KEY,
    object_id     BIGINT,
    text_field_id BIGINT,
    tenant_key    VARCHAR(64),
    type          INT,
    cname         VARCHAR(255),
    ename         VARCHAR(255),
    delete_type   INT DEFAULT 0,
    create_time   TIMESTAMP,
    update_time   TIMESTAMP
);

CREATE INDEX IF NOT EXISTS idx_file_wm_text_field_object ON file_wm_text_field (object_id, tenant_key);
