-- Stand-in for the Oracle database (tests and the start only): schema PBXMOB and package
-- PK_TCPIP, as far as the main code's SQL reads them, laid out in H2 (Oracle mode) on first
-- connection. The stored functions are aliases of pbxmob.Procedures. No rows: the data is the
-- user's input.
CREATE SCHEMA PBXMOB;
CREATE SCHEMA PK_TCPIP;

CREATE TABLE PBXMOB.customers (
    id_customer NUMBER(10) PRIMARY KEY,
    str_display_name VARCHAR2(100),
    current_balance NUMBER(12,2) DEFAULT 0,
    IsSuspended NUMBER(1) DEFAULT 0,
    suspended_on DATE
);

CREATE TABLE PBXMOB.reps (
    rep_id NUMBER(10) PRIMARY KEY,
    day_amount NUMBER(12,2) DEFAULT 0,
    selected NUMBER(1) DEFAULT 0,
    disable_it NUMBER(1) DEFAULT 0
);

CREATE VIEW PBXMOB.VW_Reps_Daily_charge AS
    SELECT c.id_customer, c.str_display_name, r.day_amount, r.selected, r.disable_it
    FROM PBXMOB.reps r JOIN PBXMOB.customers c ON c.id_customer = r.rep_id;

CREATE TABLE PBXMOB.users (
    user_name VARCHAR2(50) PRIMARY KEY,
    password VARCHAR2(50)
);

CREATE TABLE PBXMOB.transactions (
    transaction_id NUMBER(10) PRIMARY KEY,
    transaction_date DATE DEFAULT SYSDATE,
    customer_payer NUMBER(10),
    customer_payed NUMBER(10),
    amount NUMBER(12,2),
    txn_type_id NUMBER(3) DEFAULT 1,
    is_refunded NUMBER(1) DEFAULT 0
);

CREATE TABLE PBXMOB.Pending_Transaction (
    Pending_Id NUMBER(10) PRIMARY KEY,
    Customer_Id NUMBER(10),
    Amount NUMBER(12,2),
    Service_Id NUMBER(10),
    Add_Time DATE DEFAULT SYSDATE
);

CREATE TABLE PBXMOB.mobinil_bill_payment (
    REQUEST_ID NUMBER(10) PRIMARY KEY,
    status VARCHAR2(20),
    note VARCHAR2(200)
);

CREATE TABLE PBXMOB.tcp_route (
    route_id NUMBER(10) PRIMARY KEY,
    msisdn VARCHAR2(20),
    balance NUMBER(12) DEFAULT 0,
    is_enabled NUMBER(1) DEFAULT 0,
    last_balance_time DATE DEFAULT SYSDATE,
    is_active CHAR(1) DEFAULT '1'
);

CREATE TABLE PBXMOB.service_route (
    service_id NUMBER(10),
    tcp_route_id NUMBER(10)
);

CREATE TABLE PBXMOB.v_providers (
    id_v_providers NUMBER(10) PRIMARY KEY,
    str_name VARCHAR2(50)
);

CREATE TABLE PBXMOB.v_providers_values (
    id_v_providers_values NUMBER(10) PRIMARY KEY,
    id_v_providers NUMBER(10),
    id_v_providers_value NUMBER(10)
);

-- status: 0 free, 2 held
CREATE TABLE PBXMOB.vouchers (
    id_vouchers NUMBER(10) PRIMARY KEY,
    SN VARCHAR2(30),
    id_owner NUMBER(10),
    id_v_providers NUMBER(10),
    id_v_providers_values NUMBER(10),
    status NUMBER(1) DEFAULT 0,
    DAT_CREATION DATE DEFAULT SYSDATE
);

CREATE ALIAS PBXMOB.suspend_info FOR 'pbxmob.Procedures.suspendInfo';
CREATE ALIAS PBXMOB.Suspend_Customer FOR 'pbxmob.Procedures.suspendCustomer';
CREATE ALIAS PBXMOB.activate_suspended_customer FOR 'pbxmob.Procedures.activateSuspendedCustomer';
CREATE ALIAS PBXMOB.Reps_Bulk_Charge FOR 'pbxmob.Procedures.repsBulkCharge';
CREATE ALIAS PBXMOB.Is_Authenticated2 FOR 'pbxmob.Procedures.isAuthenticated2';
CREATE ALIAS PBXMOB.ADD_BALNCE_TO_AGENT_SERVICE FOR 'pbxmob.Procedures.addBalanceToAgentService';
CREATE ALIAS PBXMOB.refundwrongTransaction FOR 'pbxmob.Procedures.refundWrongTransaction';
CREATE ALIAS PBXMOB.REFUND FOR 'pbxmob.Procedures.refund';
CREATE ALIAS PBXMOB.UPDATE_MOBINIL_BILL_PAYMENT FOR 'pbxmob.Procedures.updateMobinilBillPayment';
CREATE ALIAS PBXMOB.SEND_voucher_SMS FOR 'pbxmob.Procedures.sendVoucherSms';
CREATE ALIAS PBXMOB.HOLD_VOUCHERS FOR 'pbxmob.Procedures.holdVouchers';
CREATE ALIAS PBXMOB.BAYOMI_TEST_FUNCTION FOR 'pbxmob.Procedures.bayomiTestFunction';
CREATE ALIAS PK_TCPIP.Enable_Route FOR 'pbxmob.Procedures.enableRoute';
CREATE ALIAS PK_TCPIP.Disable_Route FOR 'pbxmob.Procedures.disableRoute';

-- the unqualified function names resolve in PBXMOB
SET SCHEMA PBXMOB;
