// Stand-in for every server the app talks to, as one local process reached through
// Comman.baseUrl1: the REST API (POST /api/<HttpInterface method>), socket.io 2.x, the update
// check, the currency converter, the RSS-to-JSON service and its articles' pages, the
// payment-details call (it never reports a payment) and S3-style storage for pictures and attachments.
// Start: node stubs/server/server.js   (env: PORT=8085, HOST=127.0.0.1, STATE_FILE=<json file to
// keep the state in>, LATEST_VERSION=<newest app version it holds>). Texts it would send by SMS
// (passwords, OTPs, notices) are printed to stdout and kept in the state under "sms"; GET
// /stand-in/sms/<mobile> lists those a number got.
'use strict';
const http = require('http'), fs = require('fs'), path = require('path'), crypto = require('crypto');

const PORT = +process.env.PORT || 8085, HOST = process.env.HOST || '127.0.0.1';
const STATE_FILE = process.env.STATE_FILE || '';
const BASIC = 'Basic YXBwOnN0YW5kLWluLWtleQ==';
// EncriptAndDecriptPwdUtility's cipher: AES/ECB/PKCS5 with the app's fixed key, Base64 text.
const PWD_KEY = Buffer.from('MediumLargePwdK1');
const PAGE = 20, RSS_DIR = path.join(__dirname, 'rss');
// Postal codes the postalcode call knows: country, province (district), region (state), city, areas.
const POSTAL = {
    600001: ['India', 'Chennai', 'Tamil Nadu', 'Chennai', ['Chennai G.P.O.', 'Parrys', 'George Town']],
    110001: ['India', 'New Delhi', 'Delhi', 'New Delhi', ['Connaught Place', 'Janpath', 'Parliament Street']],
    400001: ['India', 'Mumbai', 'Maharashtra', 'Mumbai', ['Fort', 'Ballard Estate', 'Colaba Causeway']],
};

const fresh = () => ({
    seq: {}, companies: {}, users: {}, contacts: {}, groups: {}, messages: [], kalls: [], sessions: [],
    locations: {}, roles: {}, otps: {}, sms: [], upgrades: [], promos: {}, objects: {},
    latestVersion: process.env.LATEST_VERSION || '1.3',
    rates: {USD: 1, INR: 83.2, EUR: 0.92, GBP: 0.79, AED: 3.67, SGD: 1.35},   // per US dollar
});
let S = fresh();
if (STATE_FILE && fs.existsSync(STATE_FILE)) S = Object.assign(fresh(), JSON.parse(fs.readFileSync(STATE_FILE, 'utf8')));
let saveTimer = null;
const save = () => {
    if (STATE_FILE && !saveTimer) saveTimer = setTimeout(() => { saveTimer = null; fs.writeFileSync(STATE_FILE, JSON.stringify(S)); }, 20);
};

// ---- helpers ------------------------------------------------------------------------------
const now = () => Date.now();
// Message server times rise strictly, as the app orders a chat by them: two messages stored in the
// same millisecond would otherwise show in either order.
let lastServerTime = 0;
const serverNow = () => (lastServerTime = Math.max(now(), lastServerTime + 1));
const str = v => (v == null ? '' : String(v));
const low = v => str(v).trim().toLowerCase();
const yes = v => ['yes', 'true', 'y', '1'].includes(low(v));
const next = k => (S.seq[k] = (S.seq[k] || 0) + 1);
const ok = o => Object.assign({status: 'SUCCESS'}, o);
const fail = o => Object.assign({status: 'FAILURE'}, o);
const stamp = (t = new Date()) => t.toISOString().slice(0, 19).replace('T', ' ');   // GMT, like getCurrentDateGMT
const pick = (o, keys) => Object.fromEntries(keys.filter(k => o && o[k] != null).map(k => [k, o[k]]));
const omit = (o, keys) => Object.fromEntries(Object.entries(o || {}).filter(([k, v]) => !keys.includes(k) && v != null));
const list = v => (Array.isArray(v) ? v : typeof v === 'string' && v.trim().startsWith('[') ? JSON.parse(v) : []);
const slug = s => low(s).replace(/[^a-z0-9]/g, '').slice(0, 20);
const top = counts => Object.entries(counts).sort((a, b) => b[1] - a[1]).slice(0, 10).map(e => e[0]);
const decrypt = s => {
    try {
        const d = crypto.createDecipheriv('aes-128-ecb', PWD_KEY, null);
        return Buffer.concat([d.update(Buffer.from(str(s), 'base64')), d.final()]).toString('utf8');
    } catch (e) {
        return null;
    }
};
const sms = (mobile, text) => {
    S.sms.push({mobileNumber: str(mobile), message: text, time: now()});
    console.log(`[sms ${mobile}] ${text}`);
};

// ---- organisations and members --------------------------------------------------------------
const user = id => S.users[low(id)];
const company = id => S.companies[str(id)];
const live = u => !!u && !u.terminated;
const fullName = u => [u.firstName, u.lastName].filter(Boolean).join(' ');
const isAdmin = u => u.createdBy === 'admin' || yes(u.isBackUpAdmin);
const members = cid => Object.values(S.users).filter(u => live(u) && str(u.companyId) === str(cid));
const pwMatches = (u, p) => u.password === str(p) || u.password === decrypt(p);
const resetPassword = (u, text) => {
    u.password = crypto.randomBytes(9).toString('base64').replace(/[^A-Za-z0-9]/g, '').slice(0, 8);
    sms(u.mobileNumber, text + u.password);
};
const findUsers = (idOrMobile, companyId, adminOnly) => Object.values(S.users).filter(u => live(u)
    && (u.kpostID === low(idOrMobile) || str(u.mobileNumber) === str(idOrMobile).trim())
    && (companyId == null || companyId === '' || str(u.companyId) === str(companyId)) && (!adminOnly || isAdmin(u)));
const USER_KEYS = ['firstName', 'lastName', 'gender', 'dateOfBirth', 'mobileNumber', 'email', 'age', 'activeStatus', 'isBackUpAdmin', 'admin'];
const PROFILE_SKIP = ['kpostID', 'companyName', 'designation', 'designationID', 'createdBy', 'officeType'];

function userView(u) {
    const c = company(u.companyId) || {};
    const profile = Object.assign({profileStatus: '', country: c.country || '', state: c.state || '', city: c.city || '',
        presentAddress: '', permanentAddress: '', pinCode: c.pincode || '', aboutYourself: '', language: '',
        alternateMobileno: '', privacySettings: 0, privacyStatus: ''}, u.profile,
    {kpostID: u.kpostID, companyName: c.companyName || '', designation: str(u.designation), officeType: c.officeType || '', profileImage: str(u.profileImage)});
    return {kpostID: u.kpostID, firstName: str(u.firstName), lastName: str(u.lastName), gender: str(u.gender),
        dateOfBirth: str(u.dateOfBirth), mobileNumber: str(u.mobileNumber), email: str(u.email), companyId: +u.companyId,
        strDesignation: str(u.designation), designation: str(u.designation), designationID: str(u.designationID),
        strProfession: str(u.profession), profession: str(u.profession), activeStatus: str(u.activeStatus),
        isBackUpAdmin: str(u.isBackUpAdmin || 'false'), admin: str(u.admin), createdBy: str(u.createdBy),
        createdDate: str(u.createdDate), modifiedDate: str(u.modifiedDate), pinCode: profile.pinCode, role: str(u.role),
        accessCode: u.accessCode || null, userProfile: profile};
}

function loginView(u) {
    const c = company(u.companyId) || {};
    return Object.assign(userView(u), {companyName: str(c.companyName), officeType: str(c.officeType),
        maximumMembersCount: str(c.maximumMembersCount), expireDate: str(c.expireDate), currentPlan: str(c.currentPlan),
        isCreateGroupAccess: str(c.isCreateGroupAccess || 'true'), companyLogo: str(c.companyLogo), backGroundTheme: str(c.backGroundTheme)});
}

// A member's directory: the contacts it added, the members of its organisation and those who added it.
function contactIds(id) {
    const u = user(id), ids = new Set(Object.keys(S.contacts[id] || {}));
    if (u) members(u.companyId).forEach(m => ids.add(m.kpostID));
    Object.entries(S.contacts).forEach(([owner, cs]) => cs[id] && ids.add(owner));
    ids.delete(id);
    return [...ids].filter(c => !user(c) || live(user(c)));
}

function contactRow(owner, id) {
    const u = user(id), c = (S.contacts[owner] || {})[id] || {}, v = u ? userView(u) : {userProfile: {}}, p = v.userProfile;
    // The app shows a member as contactName + " " + contactDispayName: the first and the last name.
    return {contactID: id, contactName: str(c.contactName || (u && u.firstName)), contactDispayName: str(c.contactDispayName || (u && u.lastName)),
        createdBy: str(v.createdBy || 'user'), createdDate: str(c.createdDate || v.createdDate), modifiedDate: str(v.modifiedDate),
        transferDetails: null, companyId: u ? +u.companyId : null, companyName: str(p.companyName), activeStatus: str(v.activeStatus || 'Yes'),
        preferredLanguage: str(p.language), gender: str(v.gender), isBackUpAdmin: str(v.isBackUpAdmin || 'false'),
        designation: str(v.designation), profession: str(v.profession), email: str(c.email || v.email),
        presentAddress: str(p.presentAddress), permanentAddress: str(p.permanentAddress),
        mobileNumber: str(c.mobileNumber || v.mobileNumber), alternateMobileno: str(p.alternateMobileno), city: str(p.city),
        profileStatus: str(p.profileStatus), privacySettings: +p.privacySettings || 0, isBlocked: !!c.blocked, profileImage: str(p.profileImage)};
}

// ---- groups -------------------------------------------------------------------------------
const group = id => S.groups[low(id)];
const groupsOf = id => Object.values(S.groups).filter(g => g.members.some(m => m.kpostID === id));
const groupAdmin = (g, id) => g.groupAdmin === id || g.members.some(m => m.kpostID === id && yes(m.hasAdminAccess));
const addMember = (g, m) => {
    const row = {id: next('member'), kpostID: low(m.kpostID), hasAdminAccess: str(m.hasAdminAccess || 'N'),
        privacyStatus: str(m.privacyStatus), remarks: str(m.remarks), activeStatus: 'Yes'};
    g.members.push(row);
    return row;
};
const memberView = ({id, kpostID, hasAdminAccess, privacyStatus, remarks, activeStatus}) => ({id, kpostID, hasAdminAccess, privacyStatus, remarks, activeStatus});
const groupView = g => ({groupID: g.groupID, groupKPOSTID: g.groupKPOSTID, groupKpostName: g.groupKpostName, groupAdmin: g.groupAdmin,
    isPrivateGroup: g.isPrivateGroup, activeStatus: g.activeStatus, isGroupCreateAccess: g.isGroupCreateAccess,
    groupImage: g.groupImage, memberDetails: g.members.map(memberView)});

// ---- messages -----------------------------------------------------------------------------
const message = id => S.messages.find(m => str(m.msgID) === str(id));
const msgView = m => omit(m, ['readBy', 'deletedFor']);
function recipients(m) {
    const g = m.groupFlag === 'true' && group(m.receiver);
    if (!g) return [m.receiver];
    const chosen = list(m.groupmemeberList).map(x => low(typeof x === 'object' ? x.kpostID : x));
    return (chosen.length ? chosen : g.members.map(x => x.kpostID)).filter(x => x !== m.sender);
}
const visibleTo = (m, id) => (m.sender === id || recipients(m).includes(id)) && !(m.deletedFor || []).includes(id);
const unreadFor = id => S.messages.filter(m => m.sender !== id && visibleTo(m, id) && !m.readBy[id]);
function newMessage(b, target) {
    const s = user(b.sender), g = group(target), r = g ? null : user(target);
    const m = Object.assign({}, b, {msgID: next('msg'), sender: low(b.sender), receiver: target, serverTime: serverNow(),
        messageTime: b.messageTime == null ? now() : b.messageTime, status: '0', important: '0', readTime: '',
        groupFlag: g ? 'true' : 'false', senderName: s ? fullName(s) : str(b.sender),
        receiverName: g ? g.groupKpostName : r ? fullName(r) : target,
        designationDetails: JSON.stringify({senderDesignation: s ? str(s.designation) : '', receiverDesignation: r ? str(r.designation) : ''}),
        readBy: {}, deletedFor: []});
    S.messages.push(m);
    return m;
}
const markRead = (m, id) => {
    if (m && !m.readBy[id] && recipients(m).includes(id)) {
        m.readBy[id] = now();
        m.readTime = stamp();
        if (recipients(m).every(r => m.readBy[r])) m.status = '1';
    }
};

// ---- kalls --------------------------------------------------------------------------------
const kall = id => S.kalls.find(k => str(k.kallID) === str(id));
const ENDED = ['closed', 'declined', 'cancelled', 'noresponse', 'busy'];
function kallView(k, viewer) {
    const s = user(k.sender), r = user(k.receiver);
    return {kallID: k.kallID, newKallID: k.kallID, sender: k.sender, receiver: k.receiver, kalltype: k.kalltype, status: k.status,
        resultKallStatus: viewer ? (viewer === k.sender ? 'Outgoing' : 'Incoming') : k.status, inOutFlag: viewer === k.receiver ? 'Incoming' : 'Outgoing',
        kallSessionName: k.kallSessionName, kallSessionID: k.kallSessionID, kallStartTime: k.kallStartTime, kallEndTime: k.kallEndTime,
        callDuration: k.callDuration, senderName: s ? fullName(s) : str(k.senderName), receiverName: r ? fullName(r) : str(k.receiverName),
        subject: k.subject, katchupKallDetails: k.katchupKallDetails};
}
function newKall(b, scheduled) {
    const k = {kallID: next('kall'), sender: low(b.sender), receiver: low(b.receiver), kalltype: str(b.kalltype),
        kallSessionName: str(b.kallSessionName), kallSessionID: str(b.kallSessionID), status: low(b.status) || 'new',
        kallStartTime: +b.kallStartTime || now(), kallEndTime: 0, callDuration: 0, connectTime: 0, subject: str(b.subject),
        senderName: str(b.senderName), receiverName: str(b.receiverName), katchupKallDetails: list(b.katchupKallDetails), scheduled, hiddenFor: []};
    S.kalls.push(k);
    return k;
}
const kallsOf = (id, scheduled) => S.kalls.filter(k => k.scheduled === scheduled && !k.hiddenFor.includes(id)
    && (k.sender === id || k.receiver === id || k.katchupKallDetails.some(d => low(d.receiver) === id)));
const hideKalls = (id, test) => {
    kallsOf(id, false).filter(test).forEach(k => k.hiddenFor.push(id));
    return ok({value: 'Kall history cleared'});
};

// ---- the REST API: POST /api/<name>, JSON body, Authorization must be BASIC ---------------------
const API = {
    // sign-up, ids, validation
    send_otp(b) {
        const mobile = str(b.mobileNumber).trim();
        if (!/^\+?\d{10,15}$/.test(mobile)) return fail({errorvalue: 'Enter a valid mobile number'});
        const otp = String(crypto.randomInt(100000, 1000000));   // six digits, as the sign-up form expects
        S.otps[mobile] = otp;
        sms(mobile, `${str(b.smsContent) || 'OTP'}: ${otp}`);
        return ok({value: otp});
    },
    email_validation(b) {
        const email = low(b.email);
        if (!/^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(email)) return fail({value: 'Enter a valid EmailID'});
        return Object.values(S.users).some(u => live(u) && low(u.email) === email) ? fail({value: 'EmailID already exists'}) : ok({value: 'EmailID Avaliable'});
    },
    mobile_validation: b => (members(b.companyId).some(u => str(u.mobileNumber) === str(b.mobileNumber).trim())
        ? fail({value: 'Mobile number already exists in this group'}) : ok({value: 'Mobile number available'})),
    postalcode(b) {
        const p = POSTAL[str(b.postalId).trim()];
        return p ? ok({value: JSON.stringify({postalId: str(b.postalId).trim(), countryName: p[0], provincesName: p[1], regionName: p[2],
            cityName: p[3], areaDetailsList: p[4]})}) : fail({value: 'Invalid postal code'});
    },
    id_creation(b) {
        const base = [slug(b.designation) || 'member', slug(b.companyName)].filter(Boolean).join('.');
        let id = base;
        for (let n = 2; user(id) || group(id); n++) id = base + n;
        return ok({value: id});
    },
    doCheckForKpostID: b => (user(b.kpostID) ? fail({value: 'ID already exists'}) : ok({value: 'ID available'})),
    admin_signup(b) {
        const id = low(b.kpostId);
        if (!id || user(id) || group(id)) return fail({value: 'ID already exists'});
        if (!str(b.companyName).trim() || !str(b.firstName).trim() || !str(b.mobileNumber).trim()) return fail({value: 'Group name, first name and mobile number are required'});
        const cid = next('company');
        S.companies[cid] = Object.assign(pick(b, ['companyName', 'officeType', 'pincode', 'areaName', 'city', 'state', 'country', 'address1', 'address2', 'panNumber']),
            {companyId: cid, maximumMembersCount: +b.maximumMembersCount || 0, currentPlan: str(b.currentPlan || 'free'), expireDate: String(now() + 365 * 86400000),   // epoch ms: a year
                companyLogo: '', backGroundTheme: '', isCreateGroupAccess: 'true', admin: id, createdDate: stamp()});
        const u = S.users[id] = Object.assign(pick(b, USER_KEYS), {kpostID: id, companyId: cid, designation: str(b.designation),
            designationID: '1', createdBy: 'admin', admin: id, isBackUpAdmin: 'false', activeStatus: 'Yes', createdDate: stamp(),
            internetDomainId: str(b.internetDomainId), profile: pick(b, ['areaName', 'city', 'state', 'country']), accessCode: null});
        u.profile.pinCode = str(b.pincode);
        resetPassword(u, `Welcome to ${b.companyName}. Your ID is ${id} and your password is `);
        return ok({value: 'Admin Registration success', companyId: cid});
    },
    // login, sessions, passwords
    companyDetails(b) {
        const found = Object.values(S.users).filter(u => live(u) && str(u.mobileNumber) === str(b.mobileNumber).trim()
            && (b.createdBy !== 'admin' || isAdmin(u)) && company(u.companyId));
        if (!found.length) return fail({value: 'No group found for this mobile number'});
        return ok({value: found.map(u => ({companyId: +u.companyId, kpostID: u.kpostID, unReadMessageCount: unreadFor(u.kpostID).length,
            companyName: company(u.companyId).companyName + (u.createdBy === 'admin' ? ' - (A)' : yes(u.isBackUpAdmin) ? ' - (SA)' : '')}))});
    },
    getLoginUser(b) {
        const found = findUsers(b.kpostID, b.companyId, b.requestType === 'admin');
        if (!found.length) return fail({result: 'Invalid ID'});
        const u = found.find(x => pwMatches(x, b.passwordNew != null ? b.passwordNew : b.password) || pwMatches(x, b.password));
        if (!u) return fail({result: 'Invalid Password'});
        if (!yes(u.activeStatus)) return fail({result: 'Your access is on hold, please contact your admin'});
        S.sessions.push({kpostID: u.kpostID, deviceType: str(b.deviceType), deviceIdentity: str(b.deviceIdentity_primary),
            sessionID: str(b.sessionID), oneSignal_Key: str(b.oneSignal_Key), logintime: str(b.logintime || b.loginTime) || stamp(), logouttime: null});
        const lat = parseFloat(b.login_lattitude), lng = parseFloat(b.login_longitude);
        if (lat || lng) (S.locations[u.kpostID] = S.locations[u.kpostID] || []).push({lat, lng, time: now()});
        return ok({result: 'Login success', userResultList: [loginView(u)]});
    },
    getLoginUserDetails: b => S.sessions.filter(s => s.kpostID === low(b.kpostID) && !s.logouttime)
        .map(s => ({deviceType: s.deviceType, logintime: s.logintime, sessionID: s.sessionID})),
    doUserLogOut(b) {
        S.sessions.filter(s => s.kpostID === low(b.kpostID) && !s.logouttime && (!b.deviceIdentityPrimary || s.deviceIdentity === str(b.deviceIdentityPrimary)))
            .forEach(s => { s.logouttime = stamp(); s.remarks = str(b.remarks); });
        return ok({value: 'Logged out'});
    },
    doCheckActivestatus: b => (live(user(b.kpostID)) ? ok({value: user(b.kpostID).activeStatus}) : fail({value: 'Terminated'})),
    forgotPassword(b) {
        const found = b.kpostId ? findUsers(b.kpostId, b.id, b.requestType === 'admin')
            : b.requestType === 'admin' ? members(b.id).filter(u => u.createdBy === 'admin') : [];
        if (found.length !== 1) return fail({value: found.length ? 'Select your group' : 'ID not found'});
        resetPassword(found[0], `Your new password for ${found[0].kpostID} is `);
        return ok({value: 'Your new password has been sent to your registered mobile number'});
    },
    restPassword(b) {
        const u = user(b.kpostID);
        if (!live(u)) return fail({value: 'Member not found'});
        resetPassword(u, str(b.actualMessage) || `Your new password for ${u.kpostID} is `);
        return ok({value: 'SUCCESS'});
    },
    setPassword(b) {
        const u = user(b.kpostID), p = decrypt(b.password);
        if (!live(u) || !p) return fail({value: 'Password not updated'});
        u.password = p;
        return ok({value: 'Password has been updated'});
    },
    setAccessCode(b) {
        const u = user(b.kpostID);
        if (!live(u) || !b.accessCode) return fail({value: 'Access code not set'});
        u.accessCode = str(b.accessCode);
        return ok({value: 'Access code has been set'});
    },
    getAWSCredentials(b) {
        const u = user(b.kpostID);
        if (!live(u) || !pwMatches(u, b.password)) return fail({value: 'Invalid credentials'});
        return ok({KEY: 'standin-' + u.kpostID, SECRET: 'stand-in-storage'});   // the stand-in storage checks no signature
    },
    // members, roles, designations
    add_newuser(body) {
        let msg = '';
        for (const item of Array.isArray(body) ? body : [body]) {
            const sd = item.signUpDetails || {}, pd = item.userProfileDetails || {}, id = low(sd.kpostID), c = company(sd.companyId);
            const old = user(id), again = ['reAllocate', 'Removal'].includes(sd.actualMessage);
            if (!id || !c) return fail({errorvalue: 'ID and group are required'});
            if (again ? !old : old || group(id)) return fail({errorvalue: again ? `ID ${id} not found` : `ID ${id} already exists`});
            if (!old && c.maximumMembersCount && members(c.companyId).length >= c.maximumMembersCount) return fail({errorvalue: `Maximum ${c.maximumMembersCount} members allowed`});
            const u = old || (S.users[id] = {kpostID: id, createdDate: str(sd.createdDate) || stamp(), profile: {}, accessCode: null});
            Object.assign(u, pick(sd, USER_KEYS), {companyId: c.companyId, createdBy: 'user', activeStatus: str(sd.activeStatus || 'Yes'), modifiedDate: stamp()},
                pick(pd, ['designation', 'designationID']));
            u.profile = Object.assign(u.profile || {}, omit(pd, PROFILE_SKIP));
            if (sd.actualMessage !== 'Removal') {
                Object.assign(u, {terminated: false, accessCode: null});
                resetPassword(u, `You have been added to ${c.companyName} as ${str(u.designation) || 'member'}. Your ID is ${id} and your password is `);
            }
            msg = sd.actualMessage === 'Removal' ? 'Member updated successfully' : 'Member added successfully';
        }
        return ok({value: msg});
    },
    edit_user(b) {
        const u = user(b.kpostID), p = b.userProfile || {};
        if (!live(u)) return fail({value: 'Member not found'});
        Object.assign(u, pick(b, ['firstName', 'lastName', 'gender', 'dateOfBirth', 'mobileNumber', 'email', 'activeStatus']), pick(p, ['designation']), {modifiedDate: stamp()});
        u.profile = Object.assign(u.profile || {}, omit(p, PROFILE_SKIP));
        return ok({value: 'Member details updated'});
    },
    checkDesignation: b => (members(b.companyId).some(u => low(u.designation) === low(b.strDesignation))
        ? fail({value: 'Designation already exists'}) : ok({value: 'Designation available'})),
    changeDesignation(b) {
        const u = user(b.kpostID);
        if (!live(u)) return fail({value: 'Member not found'});
        if (members(b.companyId).some(m => m !== u && low(m.designation) === low(b.strDesignation))) return fail({value: 'Designation already exists'});
        u.designation = str(b.strDesignation);
        u.modifiedDate = stamp();
        return ok({value: 'Designation changed'});
    },
    holdorRelease(b) {
        const u = user(b.kpostID);
        if (!live(u)) return fail({value: 'Member not found'});
        u.activeStatus = yes(b.activeStatus) ? 'Yes' : 'no';
        return ok({value: yes(b.activeStatus) ? 'Member released' : 'Member put on hold'});
    },
    terminateUser(b) {
        const u = user(b.kpostID);
        if (!live(u)) return fail({value: 'Member not found', value1: 'FAILURE'});
        Object.assign(u, {terminated: true, activeStatus: 'no', terminatedBy: low(b.admin), modifiedDate: stamp()});
        Object.values(S.groups).forEach(g => { g.members = g.members.filter(m => m.kpostID !== u.kpostID); });
        S.sessions.filter(s => s.kpostID === u.kpostID && !s.logouttime).forEach(s => { s.logouttime = stamp(); });
        if (b.actualMessage && user(b.admin)) members(u.companyId).filter(m => m.kpostID !== low(b.admin))
            .forEach(m => deliver(newMessage({sender: b.admin, messageType: 1, actualMessage: b.actualMessage, subject: 'Notice'}, m.kpostID)));
        return ok({value: 'Member terminated', value1: 'SUCCESS'});
    },
    checkBackupAdmin(b) {
        const s = user(b.sender), r = user(b.receiver), on = yes(b.isBackUpAdmin);
        if (!live(s) || !live(r) || str(s.companyId) !== str(r.companyId)) return fail({value: 'Member not found'});
        r.isBackUpAdmin = on ? 'true' : 'false';
        return ok({value: `${fullName(r)} ${on ? 'is now a backup admin' : 'is no longer a backup admin'}`});
    },
    getListOfRole: b => ok({result: S.roles[roleKey(b.officeType)] || []}),
    addNewRole(b) {
        const roles = S.roles[roleKey(b.officeType)] = S.roles[roleKey(b.officeType)] || [], role = str(b.role).trim();
        if (!role || roles.some(r => low(r) === low(role))) return fail({value: role ? 'Role already exists' : 'Enter a role'});
        roles.push(role);
        return ok({value: 'Role added'});
    },
    saveorupdaterole(b) {
        const u = user(b.kpostID);
        if (!live(u)) return fail({value: 'Member not found'});
        u.role = str(b.role);
        return ok({value: 'Role saved'});
    },
    sendSmsNotification(body) {
        (Array.isArray(body) ? body : [body]).forEach(s => sms(s.mobileNumber, str(s.actualMessage)));
        return ok({value: 'SMS sent'});
    },
    // organisation settings
    userGroupAccess(b) {
        const c = company(b.companyId);
        if (!c) return fail({value: 'Group not found'});
        c.isCreateGroupAccess = yes(b.isCreateGroupAccess) ? 'true' : 'false';
        return ok({value: 'Group creation access updated'});
    },
    updateBackgroundTheme(b) {
        const u = user(b.kpostID), c = u && company(u.companyId);
        if (!c) return fail({value: 'Group not found'});
        c.backGroundTheme = str(b.backGroundTheme);
        return ok({value: 'Theme updated'});
    },
    backgroundTheme(b) {
        const c = company(b.id);
        if (!c) return fail({value: 'Group not found'});
        c.companyLogo = str(b.companyLogo);
        return ok({value: 'Logo updated'});
    },
    profileImageCreation(b) {
        const u = user(b.kpostID);
        if (!live(u)) return fail({value: 'Member not found'});
        u.profileImage = str(b.profileImage);
        return ok({value: 'Profile picture updated'});
    },
    getUserInfo: b => (live(user(b.kpostID)) ? userView(user(b.kpostID)) : fail({value: 'User not found'})),
    getGlobalSearchContacts(b) {
        const s = low(b.search);
        const found = s ? Object.values(S.users).filter(u => live(u) && [fullName(u), u.kpostID, u.mobileNumber, u.designation]
            .some(f => low(f).includes(s))).slice(0, 100) : [];
        return ok({value: found.map(u => { const v = userView(u); return Object.assign({}, v.userProfile, omit(v, ['userProfile', 'accessCode']), {fullName: fullName(u)}); })});
    },
    // contacts and groups
    doAddNewContact(b) {
        const owner = low(b.kpostID), id = low(b.contactID);
        if (!owner || !id) return fail({value: 'Contact not added'});
        (S.contacts[owner] = S.contacts[owner] || {})[id] = Object.assign(pick(b, ['contactName', 'contactDispayName', 'mobileNumber', 'email']),
            {createdDate: str(b.createdDate) || stamp(), blocked: yes(b.blocked)});
        return {status: 'Success', value: 'Contact added successfully'};
    },
    // The member's own row comes first: the app leaves it out where it lists contacts, and names
    // the member from it in its groups.
    getallmygroupsbykpostid(b) {
        const id = low(b.kpostID);
        return {status: 'Success', value: groupsOf(id).map(groupView), value1: (user(id) ? [id] : []).concat(contactIds(id)).map(c => contactRow(id, c))};
    },
    createGroup(b) {
        const creator = user(b.groupAdmin), c = creator && company(creator.companyId);
        if (!str(b.groupKpostName).trim()) return fail({value: 'Enter a group name'});
        if (c && c.isCreateGroupAccess === 'false' && !isAdmin(creator)) return fail({value: 'Group creation is not allowed for members'});
        const gid = next('group'), g = S.groups['grp' + gid] = {groupID: gid, groupKPOSTID: 'grp' + gid, groupKpostName: str(b.groupKpostName),
            groupAdmin: low(b.groupAdmin), isPrivateGroup: str(b.isPrivateGroup), activeStatus: str(b.activeStatus || 'Yes'),
            isGroupCreateAccess: str(b.isGroupCreateAccess), groupImage: str(b.groupImage), members: []};
        addMember(g, {kpostID: b.groupAdmin, hasAdminAccess: 'Y', remarks: 'Group admin'});
        list(b.memberDetails).filter(m => low(m.kpostID) !== g.groupAdmin).forEach(m => addMember(g, m));
        return ok({value: groupView(g)});
    },
    addContactToGroup(b) {
        const g = group(b.groupKPOSTID);
        if (!g) return fail({value: 'Group not found'});
        return ok({value: list(b.memberDetails).filter(m => !g.members.some(x => x.kpostID === low(m.kpostID))).map(m => memberView(addMember(g, m)))});
    },
    deleteContactFromGroup(b) {
        const g = group(b.groupKpostId);
        if (!g || !groupAdmin(g, low(b.kpostID))) return fail({value: 'Only a group admin can remove members'});
        g.members = g.members.filter(m => m.id !== +b.id && m.kpostID !== low(b.userList));
        return ok({value: 'Member removed from the group'});
    },
    exitFromGroup(b) {
        const g = group(b.groupKpostId), id = low(b.kpostID);
        if (!g || !g.members.some(m => m.kpostID === id)) return fail({value: 'Not a member of this group'});
        g.members = g.members.filter(m => m.kpostID !== id);
        if (g.groupAdmin === id && g.members.length) {
            g.groupAdmin = (g.members.find(m => yes(m.hasAdminAccess)) || g.members[0]).kpostID;
            g.members.find(m => m.kpostID === g.groupAdmin).hasAdminAccess = 'Y';
        }
        return ok({value: 'You have left the group'});
    },
    editGroupName(b) {
        const g = group(b.groupKpostId);
        if (!g || !groupAdmin(g, low(b.kpostID)) || !str(b.groupName).trim()) return fail({value: 'Group name not changed'});
        g.groupKpostName = str(b.groupName).trim();
        return ok({value: 'Group name changed'});
    },
    makeAdmin(b) {
        let n = 0;
        list(b.idsList).forEach(x => Object.values(S.groups).forEach(g => g.members
            .filter(m => (/^\d+$/.test(str(x)) ? m.id === +x : m.kpostID === low(x))).forEach(m => { m.hasAdminAccess = 'Y'; n++; })));
        return n ? ok({value: 'Admin access granted'}) : fail({value: 'Member not found'});
    },
    groupImageCreation(b) {
        const g = group(b.groupKPOSTID);
        if (!g) return fail({value: 'Group not found'});
        g.groupImage = str(b.groupImage);
        return ok({value: 'Group picture updated'});
    },
    // messages
    sendMessage(b) {
        const targets = b.receiver == null || +b.messageType === 14
            ? list(b.forwardReceiverList).concat(list(b.groupForwardList)).map(low) : [low(b.receiver)];
        if (!user(b.sender) || !targets.length) return fail({value: 'Sender and receiver are required'});
        return {status: 'Success', resultList: targets.map(t => msgView(newMessage(b, t)))};
    },
    getUnreadCount: b => ({status: 'Success', resultList: unreadFor(low(b.receiver)).map(msgView)}),
    getUnopenedMsgsCount(b) {
        const counts = {}, unread = unreadFor(low(b.receiver));
        unread.forEach(m => { const k = m.groupFlag === 'true' ? m.receiver : m.sender; counts[k] = (counts[k] || 0) + 1; });
        return {status: 'Success', msgsCount: unread.length, resultList: Object.entries(counts).map(([sender, count]) => ({sender, count}))};
    },
    getdMessageReadStatus(b) {
        const m = message(b.messageID);
        return m ? ok({value: Object.entries(m.readBy).map(([receiver, t]) => ({receiver, readTime: stamp(new Date(t))}))}) : fail({value: 'Message not found'});
    },
    // Pages of a member's messages, newest first, below serverTime and below msgID when given.
    getKatchupDashboardActivity(b) {
        const id = low(b.receiver), bound = +b.serverTime || Infinity, before = b.msgID == null ? Infinity : +b.msgID;
        const page = S.messages.filter(m => visibleTo(m, id) && m.serverTime <= bound && m.msgID < before).sort((x, y) => y.msgID - x.msgID).slice(0, PAGE);
        return ok({katchup: {messages: page.map(msgView)}, viewMoreMessageId: page.length === PAGE ? str(page[PAGE - 1].msgID) : ''});
    },
    getFrequentMyContact(b) {
        const counts = {};
        S.messages.filter(m => m.sender === low(b.sender)).forEach(m => { counts[m.receiver] = (counts[m.receiver] || 0) + 1; });
        return ok({value: top(counts)});
    },
    // kalls
    initiateVideoKall(b) {
        const to = low(b.receiver), busy = S.kalls.some(k => !k.scheduled && (k.sender === to || k.receiver === to)
            && (k.status === 'connected' || (k.status === 'new' && now() - k.kallStartTime < 60000)));
        const k = newKall(Object.assign({}, b, {status: busy ? 'busy' : 'new'}), false);
        const v = Object.assign(kallView(k), {resultKallStatus: k.status});
        return ok({value: v, resultList: [v]});
    },
    setVideoKallStatus(b) {
        const k = kall(b.kallID), st = low(b.status || b.KallStatus);
        if (!k || !st) return fail({value: 'Kall not found'});
        if (ENDED.includes(k.status) && k.status !== 'busy') return ok({value: kallView(k)});
        if (st === 'connected' && !k.connectTime) k.connectTime = now();
        if (ENDED.includes(st)) {
            k.kallEndTime = now();
            if (k.connectTime) k.callDuration = Math.round((k.kallEndTime - k.connectTime) / 1000);
        }
        k.status = st;
        return ok({value: kallView(k)});
    },
    getVideoKallStatus: b => (kall(b.kallID) ? ok({value: kallView(kall(b.kallID))}) : fail({value: 'Kall not found'})),
    getKallReceiverDetails: b => API.getVideoKallStatus(b),
    getKallHistory(b) {
        const id = low(b.sender), before = b.kallID ? +b.kallID : Infinity;
        const page = kallsOf(id, false).filter(k => k.kallID < before).sort((x, y) => y.kallID - x.kallID).slice(0, PAGE);
        return ok({kallID: page.length ? page[page.length - 1].kallID : 0, value: page.map(k => kallView(k, id))});
    },
    clearKallHistory: b => hideKalls(low(b.sender), () => true),
    clearKallHistoryByIds: b => hideKalls(low(b.sender), k => list(b.kallIds).map(Number).includes(k.kallID)),
    clearKallHistoryByStatus(b) {
        const id = low(b.sender), st = str(b.resultKallStatus);
        return hideKalls(id, k => (st === 'missedKall' ? k.receiver === id && !k.callDuration
            : st === 'receivedKall' ? k.receiver === id && k.callDuration : st === 'dialedKall' ? k.sender === id && k.callDuration : false));
    },
    scheduleKall(b) {
        if (!user(b.sender) || !+b.kallStartTime) return fail({value: 'Kall not scheduled'});
        return ok({value: kallView(newKall(Object.assign({}, b, {status: 'scheduled'}), true))});
    },
    getKatchupKallHistory(b) {
        const id = low(b.sender), found = kallsOf(id, true).sort((x, y) => y.kallStartTime - x.kallStartTime);
        return ok({kallID: found.length ? found[found.length - 1].kallID : 0, value: found.map(k => kallView(k, id))});
    },
    getfrequentkall(b) {
        const id = low(b.sender), counts = {};
        kallsOf(id, false).forEach(k => { const o = k.sender === id ? k.receiver : k.sender; counts[o] = (counts[o] || 0) + 1; });
        return ok({value: top(counts)});
    },
    // member locations (recorded from the positions logins carry)
    getCurrentLatLong(b) {
        const l = (S.locations[low(b.kpostId)] || []).slice(-1)[0];
        return l ? ok({result: `${l.lat.toFixed(6)},${l.lng.toFixed(6)}`}) : fail({result: 'null'});
    },
    getLatLong_Date(b) {
        const days = {};
        (S.locations[low(b.kpostId)] || []).forEach(l => {
            (days[new Date(l.time).toISOString().slice(0, 10)] = days[new Date(l.time).toISOString().slice(0, 10)] || [])
                .push(`${l.lat.toFixed(6)},${l.lng.toFixed(6)}`);
        });
        return Object.keys(days).length ? ok({result: days}) : fail({result: 'null'});
    },
    // plans: the payment stand-in never reports a payment, so an upgrade is recorded and refused
    getpromoDetails: b => (S.promos[str(b.id)] ? ok({result: JSON.stringify(S.promos[str(b.id)])}) : fail({result: 'No promo code for this group'})),
    upgradeMember(b) {
        S.upgrades.push(Object.assign({time: stamp()}, b));
        return fail({value: 'Payment not received, the plan is unchanged'});
    },
};
const roleKey = s => low(str(s).replace(/ Registration$/i, '').replace(/^Group of Member$/i, 'Group of Members'));

// ---- whole-URL GETs ---------------------------------------------------------------------------
const cmpVersion = (a, b) => {
    const x = str(a).split('.').map(Number), y = str(b).split('.').map(Number);
    for (let i = 0; i < Math.max(x.length, y.length); i++) if ((x[i] || 0) !== (y[i] || 0)) return (x[i] || 0) - (y[i] || 0);
    return 0;
};
const tag = (xml, name) => { const m = new RegExp(`<${name}[^>]*>([\\s\\S]*?)</${name}>`).exec(xml); return m ? m[1].replace(/^<!\[CDATA\[([\s\S]*)\]\]>$/, '$1').trim() : ''; };
const attr = (xml, name, a) => { const m = new RegExp(`<${name}[^>]*\\s${a}="([^"]*)"`).exec(xml); return m ? m[1] : ''; };
const rssItems = xml => xml.match(/<item[\s>][\s\S]*?<\/item>/g) || [];
// The page an article link names: the feed item in stubs/server/rss whose link has this path.
function articlePage(p) {
    const it = fs.readdirSync(RSS_DIR).flatMap(f => rssItems(fs.readFileSync(path.join(RSS_DIR, f), 'utf8')))
        .find(x => new URL(tag(x, 'link'), 'http://stand-in').pathname === p);
    if (!it) return [404, 'No such article'];
    return [200, `<!DOCTYPE html><html><head><title>${tag(it, 'title')}</title></head><body><h1>${tag(it, 'title')}</h1><p>${tag(it, 'description')}</p></body></html>`, 'text/html'];
}
// rss2json's shape for an RSS file kept in stubs/server/rss, found by the file name ending the feed URL.
function rssToJson(rssUrl) {
    const file = path.join(RSS_DIR, path.basename(str(rssUrl).split(/[?#]/)[0]));
    if (!rssUrl || !fs.existsSync(file)) return [422, {status: 'error', message: 'Cannot download this RSS feed, make sure the Rss URL is correct.', items: []}];
    const xml = fs.readFileSync(file, 'utf8'), channel = xml.split('<item')[0];
    const items = rssItems(xml).map(it => ({title: tag(it, 'title'), pubDate: tag(it, 'pubDate'),
        link: tag(it, 'link'), guid: tag(it, 'guid'), author: tag(it, 'author'),
        thumbnail: attr(it, 'media:thumbnail', 'url') || attr(it, 'enclosure', 'url'), description: tag(it, 'description'),
        content: tag(it, 'content:encoded') || tag(it, 'description'), enclosure: {}, categories: []}));
    return [200, {status: 'ok', feed: {url: rssUrl, title: tag(channel, 'title'), link: tag(channel, 'link'), author: '',
        description: tag(channel, 'description'), image: tag(tag(channel, 'image'), 'url')}, items}];
}
const GETS = [
    [/^\/katchup\/getMessageDetails\/([^/]+)$/, m => [200, message(m[1]) ? msgView(message(m[1])) : fail({value: 'Message not found'})]],
    [/^\/stand-in\/sms\/([^/]+)$/, m => [200, S.sms.filter(t => t.mobileNumber === m[1])]],   // for tests: the texts a number got
    [/^\/profile\/getOnlineUsers\/([^/]+)$/, m => [200, ok({value: contactIds(low(m[1])).filter(c => online.has(c)).map(contactID => ({contactID}))})]],
    [/^\/android\/checkForUpdate\.php$/, (m, q) => [200, cmpVersion(S.latestVersion, q.versionId) > 0 ? 'true' : 'false']],
    [/^\/app\/ecommerce\/getMoneyConvertion\/?$/, () => [200, ok({value: JSON.stringify(Object.fromEntries(Object.entries(S.rates).map(([k, v]) => [k, String(v)])))})]],
    [/^\/v1\/api\.json$/, (m, q) => rssToJson(q.rss_url)],
    [/^\/news\/[^/]+$/, m => articlePage(m[0])],
    [/^\/v1\/payments\/([^/]+)$/, () => [400, {error: {code: 'BAD_REQUEST_ERROR', description: 'The id provided does not exist'}}]],
];

// ---- storage: S3 path-style PUT/GET /<bucket>/<key> (single and multipart), and multipart form uploads
function unchunk(buf) {   // aws-chunked body of a SigV4 streaming upload
    const out = [];
    for (let i = 0; i < buf.length;) {
        const eol = buf.indexOf('\r\n', i), size = parseInt(buf.slice(i, eol).toString().split(';')[0], 16);
        if (!size) break;
        out.push(buf.slice(eol + 2, eol + 2 + size));
        i = eol + 4 + size;
    }
    return Buffer.concat(out);
}
function formFile(buf, type) {   // the first file part of a multipart/form-data body
    const m = /boundary=(?:"([^"]+)"|([^;]+))/.exec(type), sep = Buffer.from('--' + (m[1] || m[2]));
    for (let i = buf.indexOf(sep); i >= 0;) {
        const j = buf.indexOf(sep, i + sep.length);
        if (j < 0) break;
        const part = buf.slice(i + sep.length + 2, j - 2), end = part.indexOf('\r\n\r\n'), head = part.slice(0, end).toString();
        if (/filename=/i.test(head)) return {type: (/content-type:\s*(\S+)/i.exec(head) || [])[1] || 'application/octet-stream', data: part.slice(end + 4)};
        i = j;
    }
    return null;
}
const xml = (res, code, body) => { res.writeHead(code, {'Content-Type': 'application/xml'}); res.end(`<?xml version="1.0" encoding="UTF-8"?>${body}`); };
const putObject = (key, type, data) => {
    S.objects[key] = {type, data: data.toString('base64')};
    return crypto.createHash('md5').update(data).digest('hex');
};
function storage(req, res, key, q, body) {
    if (req.method === 'PUT' || req.method === 'POST') {
        const type = str(req.headers['content-type']);
        if (/^STREAMING-/.test(str(req.headers['x-amz-content-sha256'])) || /aws-chunked/.test(str(req.headers['content-encoding']))) body = unchunk(body);
        if (req.method === 'POST' && 'uploads' in q) {
            const id = crypto.randomBytes(8).toString('hex');
            S.objects['.uploads/' + id] = {key, type, parts: {}};
            return xml(res, 200, `<InitiateMultipartUploadResult><Bucket>${key.split('/')[0]}</Bucket><Key>${key.split('/').slice(1).join('/')}</Key><UploadId>${id}</UploadId></InitiateMultipartUploadResult>`);
        }
        const up = q.uploadId && S.objects['.uploads/' + q.uploadId];
        if (q.uploadId && !up) return xml(res, 404, '<Error><Code>NoSuchUpload</Code></Error>');
        if (up && q.partNumber) {
            up.parts[q.partNumber] = body.toString('base64');
            res.writeHead(200, {ETag: `"${crypto.createHash('md5').update(body).digest('hex')}"`});
            return res.end();
        }
        if (up) {
            const data = Buffer.concat(Object.keys(up.parts).sort((a, b) => a - b).map(n => Buffer.from(up.parts[n], 'base64')));
            const etag = putObject(up.key, up.type, data);
            delete S.objects['.uploads/' + q.uploadId];
            const [bucket, ...rest] = up.key.split('/');
            return xml(res, 200, `<CompleteMultipartUploadResult><Bucket>${bucket}</Bucket><Key>${rest.join('/')}</Key><ETag>"${etag}"</ETag></CompleteMultipartUploadResult>`);
        }
        const file = /^multipart\/form-data/.test(type) ? formFile(body, type) : {type: type || 'application/octet-stream', data: body};
        if (!file) return send(res, 400, fail({value: 'No file in the upload'}));
        const etag = putObject(key, file.type, file.data);
        if (req.method === 'PUT') { res.writeHead(200, {ETag: `"${etag}"`}); return res.end(); }
        return send(res, 200, ok({value: 'File uploaded', path: key}));
    }
    const o = S.objects[key];
    if (!o || !o.data || !['GET', 'HEAD'].includes(req.method)) return xml(res, 404, `<Error><Code>NoSuchKey</Code><Key>${key}</Key></Error>`);
    const data = Buffer.from(o.data, 'base64');
    res.writeHead(200, {'Content-Type': o.type, 'Content-Length': data.length});
    res.end(req.method === 'HEAD' ? undefined : data);
}

// ---- HTTP -------------------------------------------------------------------------------------
const send = (res, code, body, type) => {
    res.writeHead(code, {'Content-Type': type || (typeof body === 'string' ? 'text/plain' : 'application/json')});
    res.end(typeof body === 'string' ? body : JSON.stringify(body));
};
const server = http.createServer((req, res) => {
    const chunks = [];
    req.on('data', c => chunks.push(c));
    req.on('end', () => {
        try {
            const u = new URL(req.url, 'http://stand-in'), p = decodeURIComponent(u.pathname), q = Object.fromEntries(u.searchParams);
            const body = Buffer.concat(chunks);
            if (p.startsWith('/api/') && req.method === 'POST') {
                const handler = API[p.slice(5)];
                if (!handler || !Object.prototype.hasOwnProperty.call(API, p.slice(5))) return send(res, 404, fail({value: 'No such method'}));
                if (req.headers.authorization !== BASIC) return send(res, 401, fail({value: 'Unauthorized'}));
                const result = handler(JSON.parse(body.toString('utf8') || '{}') || {});
                save();
                return send(res, 200, result);
            }
            const get = req.method === 'GET' && GETS.map(([re, f]) => [re.exec(p), f]).find(([m]) => m);
            if (get) return send(res, ...get[1](get[0], q));
            storage(req, res, p.replace(/^\/+/, ''), q, body);
            save();
        } catch (e) {
            console.error(e);
            send(res, e instanceof SyntaxError ? 400 : 500, fail({value: e.message}));
        }
    });
});

// ---- socket.io 2.x: presence, typing, messages, contacts and kall events, relayed by user id ------
const io = require('socket.io')(server);
const online = new Map();   // kpostID -> Set of sockets
const emitTo = (id, event, data, except) => (online.get(id) || []).forEach(s => s !== except && s.emit(event, data));
const targetsOf = id => (group(id) ? group(id).members.map(m => m.kpostID) : [low(id)]);
// An event a member sends about its own messages or contacts goes to its other devices (and to others where noted).
const OWN = {
    importantmessage: ['receiveimportantmessage', (d, id) => { const m = message(d.msgID); if (m && visibleTo(m, id)) m.important = str(d.important); }],
    deletemessage: ['receivedeletemessage', (d, id) => list(d.msgID).forEach(x => { const m = message(x); if (m) m.deletedFor.push(id); })],
    deletecontact: ['receivedeletecontact', (d, id) => { if (S.contacts[id]) delete S.contacts[id][low(d.contact)]; }],
    addtocontact: ['receiveaddtocontact', () => {}],
    recallmessage: ['receiverecallmessage', (d, id, sock) => {
        const m = message(d.msgobj && d.msgobj.msgID);
        if (!m || m.sender !== id) return;
        m.messageType = d.msgobj.messageType;
        recipients(m).forEach(r => emitTo(r, 'receiverecallmessage', d, sock));
    }],
};
function deliver(m, data = {message: msgView(m), isGroup: m.groupFlag}, except) {
    recipients(m).forEach(r => emitTo(r, 'receivemessage', data));
    emitTo(m.sender, 'devicesendmessage', data, except);
}
io.on('connection', sock => {
    const me = () => sock.kpostID;
    sock.emit('userconnected', {});
    sock.on('user-join', d => {
        const id = low(d && d.kpostID);
        if (!id) return;
        sock.kpostID = id;
        const first = !online.has(id);
        if (first) online.set(id, new Set());
        online.get(id).add(sock);
        const contacts = contactIds(id);
        sock.emit('online-contact', contacts.filter(c => online.has(c)).map(contactID => ({contactID})));
        if (first) contacts.forEach(c => emitTo(c, 'new-contact', {kpostID: id, firstName: str(d.firstName), lastName: str(d.lastName)}));
    });
    sock.on('disconnect', () => {
        const set = online.get(me());
        if (!set) return;
        set.delete(sock);
        if (!set.size) {
            online.delete(me());
            contactIds(me()).forEach(c => emitTo(c, 'disconnect-contact', me()));
        }
    });
    sock.on('sendmessage', d => {
        const m = d && d.message && message(d.message.msgID);
        if (m && m.sender === me()) deliver(m, d, sock);
    });
    sock.on('typing', d => targetsOf(d && (d.receiver || d.selectedPerson)).filter(t => t !== me()).forEach(t => emitTo(t, 'updateTyping', d)));
    sock.on('readmessage', d => list([].concat(d && (d.msgIDs || d.msgID) || [])).forEach(x => {
        const m = message(x);
        if (!me() || !m || m.readBy[me()]) return;
        markRead(m, me());
        emitTo(m.sender, 'readcount', {msgID: m.msgID, kpostID: me(), readTime: m.readTime, status: m.status});
        save();
    }));
    Object.entries(OWN).forEach(([event, [out, apply]]) => sock.on(event, d => {
        if (!me() || !d) return;
        apply(d, me(), sock);
        emitTo(me(), out, d, sock);
        save();
    }));
    // kall events: {user, selectedPerson, kallObj} go to the other party as receive<Event>
    ['kallInitiate', 'kallAccept', 'kallReject', 'kallClose', 'kallCancelled', 'kallNoResponse'].forEach(event => sock.on(event, d => {
        if (!d) return;
        const k = d.kallObj || {}, from = low(d.user) || me(), sel = low(d.selectedPerson);
        const to = sel && sel !== from ? sel : low(k.sender) === from ? low(k.receiver) : low(k.sender);
        emitTo(to, 'receive' + event[0].toUpperCase() + event.slice(1), d);
    }));
});

['SIGINT', 'SIGTERM'].forEach(sig => process.on(sig, () => {
    if (STATE_FILE) fs.writeFileSync(STATE_FILE, JSON.stringify(S));
    process.exit(0);
}));
server.listen(PORT, HOST, () => console.log(`stand-in listening on http://${HOST}:${PORT}/`));
